package com.vivo.mobilead.unified.base.callback;

import android.content.Context;
import android.webkit.WebView;

/** The JS object an ad web view hands its page for the light components; their events go to the listener. */
public class LightComponentsInterface {
    private final Context context;
    private final WebView webView;
    private final LightComponentsListener listener;

    public LightComponentsInterface(Context context, WebView webView, LightComponentsListener listener) {
        this.context = context;
        this.webView = webView;
        this.listener = listener;
    }
}
