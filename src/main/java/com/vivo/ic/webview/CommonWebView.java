package com.vivo.ic.webview;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;

/** The library's web view for ad pages: scripts and page storage on (the pages talk to the app through JS bridges). */
public class CommonWebView extends WebView {

    /** noCache: load every page from the network, not from the web cache. */
    public CommonWebView(Context context, boolean noCache) {
        super(context);
        init(noCache);
    }

    public CommonWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(false);
    }

    private void init(boolean noCache) {
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setCacheMode(noCache ? WebSettings.LOAD_NO_CACHE : WebSettings.LOAD_DEFAULT);
    }
}
