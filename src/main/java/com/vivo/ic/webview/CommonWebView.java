package com.vivo.ic.webview;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

/** The library's web view for ad pages: scripts and page storage on (the pages talk to the app through JS bridges). */
public class CommonWebView extends WebView {
    /** Whether the page may keep third-party cookies (set from the ad before it loads). */
    public boolean isCookieAccess;

    /** noCache: load every page from the network, not from the web cache. */
    public CommonWebView(Context context, boolean noCache) {
        super(context);
        init(noCache);
    }

    public CommonWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(false);
    }

    @Override
    public void loadUrl(String url) {
        CookieManager.getInstance().setAcceptThirdPartyCookies(this, isCookieAccess);
        super.loadUrl(url);
    }

    private void init(boolean noCache) {
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setCacheMode(noCache ? WebSettings.LOAD_NO_CACHE : WebSettings.LOAD_DEFAULT);
    }
}
