package com.vivo.mobilead.unified.base.view.overlay;

import com.vivo.ic.webview.CommonWebView;

/** A page's script may start an ad's download only after the user has touched the page. */
public class WebClickChecker {
    public static boolean isClickAllowed(int sourceType, CommonWebView webView) {
        return webView != null && webView.isClick();
    }
}
