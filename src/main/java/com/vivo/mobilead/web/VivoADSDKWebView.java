package com.vivo.mobilead.web;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import com.vivo.ad.model.AdModel;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.unified.base.view.overlay.AdWebOverlay;
import com.vivo.mobilead.util.AdViewUtil;

import java.io.Serializable;

import ad.util.text.StringDecoder;
import ad.util.text.StringDecryptKt;

/**
 * The in-app landing page of an ad: shows the URL that {@code AdJumpUtils.startWebView} hands it in the SDK's
 * ad web view (AdViewUtil.createWebView), with the ad it hands along; an ad marked as a smart H5 page gets that page
 * (overlay.AdWebOverlay).
 */
public class VivoADSDKWebView extends Activity {
    private AdWebOverlay smartPage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // the same extra keys AdJumpUtils.startWebViewWithType puts the ad and the URL under
        Serializable ad = getIntent().getSerializableExtra(StringDecryptKt.decrypt2(new byte[]{}, 103));
        String url = getIntent().getStringExtra(StringDecoder.decode(new byte[]{
                -107, -6, -113, -3, -98, -5, -70, -54, -70, -33, -79, -43
        }, 230));
        // an ad whose deep link is a smart H5 page, as AdJumpUtils.startWebViewWithType marks it, shows that page
        if (ad instanceof AdModel && getIntent().getBooleanExtra(StringDecoder.decode(new byte[]{}, 226), false)) {
            AdModel adModel = (AdModel) ad;
            Serializable backUrlInfo = getIntent().getSerializableExtra(StringDecryptKt.decrypt2(new byte[]{}, 25));
            RelativeLayout container = new RelativeLayout(this);
            smartPage = new AdWebOverlay(this);
            smartPage.attachViews(container, true);
            smartPage.setCloseListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            smartPage.loadAd(adModel, adModel.getAdId(), backUrlInfo instanceof BackUrlInfo ? (BackUrlInfo) backUrlInfo : null,
                    getIntent().getIntExtra(StringDecoder.decode(new byte[]{}, 39), 0),
                    getIntent().getIntExtra(StringDecryptKt.decrypt2(new byte[]{}, 14), 0));
            setContentView(container);
        } else if (!TextUtils.isEmpty(url)) {
            setContentView(AdViewUtil.createWebView(this, ad instanceof AdModel ? (AdModel) ad : null, url, null, null));
        } else {
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (smartPage != null) {
            smartPage.resumeWebView();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (smartPage != null) {
            smartPage.pauseWebView();
        }
    }

    @Override
    protected void onDestroy() {
        if (smartPage != null) {
            smartPage.destroyWebView();
        }
        super.onDestroy();
    }
}
