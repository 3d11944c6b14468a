/*
 * Web view for an ad page. It is transparent and brought to the front on creation, and it can
 * expose a JavaScript bridge for light components. loadAd installs an AdWebViewClient that reports
 * load errors. The ad model passed to loadAd is kept so the error callback can read it later.
 */
package com.vivo.mobilead.unified.base.view.overlay;

import android.content.Context;
import android.graphics.Color;
import android.webkit.WebView;

import com.vivo.ad.model.AdDetail;
import com.vivo.ad.model.AdModel;
import com.vivo.ic.webview.CommonWebView;
import com.vivo.mobilead.nnative.viewcallback.S9View;
import com.vivo.mobilead.unified.base.callback.LightComponentsInterface;
import com.vivo.mobilead.unified.base.callback.LightComponentsListener;
import com.vivo.mobilead.util.AdReporter2;
import com.vivo.mobilead.web.AdWebViewClient;

import ad.util.text.StringDecoder;
import ad.util.text.StringDecryptKt;

public class AdWebView extends CommonWebView implements S9View {
    private AdModel adModel;
    private LightComponentsListener lightComponentsListener;
    private String title = StringDecryptKt.decrypt2(new byte[]{}, 136);
    private String tag = StringDecoder.decrypt(new byte[]{}, 67);
    private String label = StringDecryptKt.decrypt2(new byte[]{}, 178);

    public AdWebView(Context context) {
        super(context, false);
        initView();
    }

    /**
     * Static accessor that the anonymous client in loadAd uses to read the current ad model.
     */
    public static AdModel getAdModel(AdWebView adWebView) {
        return adWebView.adModel;
    }

    private void initView() {
        setBackgroundColor(Color.TRANSPARENT);
        bringToFront();
    }

    /**
     * The bridge is added only for a non-null listener; passing null stores null and does not
     * remove a bridge added earlier.
     */
    public void setLightComponentsListener(LightComponentsListener listener) {
        this.lightComponentsListener = listener;
        if (listener != null) {
            addJavascriptInterface(new LightComponentsInterface(getContext(), this, listener), StringDecoder.decrypt(new byte[]{}, 144));
        }
    }

    /**
     * adModel is stored even when null, but then no client is installed. When bid info exists,
     * isCookieAccess takes the value of its isAutoClose flag.
     */
    public void loadAd(AdModel adModel, final String url) {
        this.adModel = adModel;
        if (adModel == null) {
            return;
        }
        AdDetail bidInfo = adModel.getBidInfo();
        if (bidInfo != null) {
            this.isCookieAccess = bidInfo.isAutoClose();
        }
        setWebViewClient(new AdWebViewClient(getContext(), this, this, adModel.isDeepLinkType(), false, adModel) {
            @Override // android.webkit.WebViewClient
            public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
                super.onReceivedError(webView, errorCode, description, failingUrl);
                // Each error reports the url given to loadAd rather than failingUrl, and reads the
                // ad model at error time, so a later loadAd changes what is reported.
                AdReporter2.reportAdStatus(AdWebView.getAdModel(AdWebView.this), url, 1, 1);
            }
        });
    }
}
