package com.vivo.mobilead.web;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import ad.util.text.StringDecoder;

/** The in-app landing page of an ad: shows the URL that {@code AdJumpUtils.startWebView} hands it. */
public class VivoADSDKWebView extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        // the same extra key AdJumpUtils.startWebViewWithType puts the URL under
        String url = getIntent().getStringExtra(StringDecoder.decode(new byte[]{
                -107, -6, -113, -3, -98, -5, -70, -54, -70, -33, -79, -43
        }, 230));
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        } else {
            finish();
        }
    }
}
