package com.vivo.ic.webview;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * Stand-in for the vivo web view library's base view (outside library, not rebuilt): a plain
 * WebView with JavaScript on, optionally without cache, and the cookie switch its users set.
 */
public class CommonWebView extends WebView {
    public boolean isCookieAccess;

    public CommonWebView(Context context, boolean noCache) {
        super(context);
        getSettings().setJavaScriptEnabled(true);
        if (noCache) {
            getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        }
    }

    public CommonWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        getSettings().setJavaScriptEnabled(true);
    }
}
