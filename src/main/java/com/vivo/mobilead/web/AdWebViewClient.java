package com.vivo.mobilead.web;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.vivo.ad.model.AdModel;
import com.vivo.mobilead.util.AdJumpUtils;

/**
 * The web client of the SDK's ad web views: web pages load in the view; a link to an app (another scheme)
 * opens that app when the ad may deep-link, and is dropped otherwise.
 */
public class AdWebViewClient extends WebViewClient {
    private final Context context;
    private final boolean deepLink;
    private final AdModel adModel;

    public AdWebViewClient(Context context, WebView webView, View adView, boolean deepLink, boolean fromReward) {
        this(context, webView, adView, deepLink, fromReward, null);
    }

    public AdWebViewClient(Context context, WebView webView, View adView, boolean deepLink, boolean fromReward, AdModel adModel) {
        this.context = context;
        this.deepLink = deepLink;
        this.adModel = adModel;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (TextUtils.isEmpty(url) || url.startsWith("http://") || url.startsWith("https://")) {
            return false;
        }
        if (deepLink) {
            AdJumpUtils.openUrlWithFallback(context, url, adModel, 0);
        }
        return true;
    }
}
