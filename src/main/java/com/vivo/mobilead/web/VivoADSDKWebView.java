package com.vivo.mobilead.web;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.vivo.ad.model.AdModel;
import com.vivo.mobilead.util.AdViewUtil;

import java.io.Serializable;

import ad.util.text.StringDecoder;
import ad.util.text.StringDecryptKt;

/**
 * The in-app landing page of an ad: shows the URL that {@code AdJumpUtils.startWebView} hands it in the SDK's
 * ad web view (AdViewUtil.createWebView), with the ad it hands along.
 */
public class VivoADSDKWebView extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // the same extra keys AdJumpUtils.startWebViewWithType puts the ad and the URL under
        Serializable ad = getIntent().getSerializableExtra(StringDecryptKt.decrypt2(new byte[]{}, 103));
        String url = getIntent().getStringExtra(StringDecoder.decode(new byte[]{
                -107, -6, -113, -3, -98, -5, -70, -54, -70, -33, -79, -43
        }, 230));
        if (!TextUtils.isEmpty(url)) {
            setContentView(AdViewUtil.createWebView(this, ad instanceof AdModel ? (AdModel) ad : null, url, null, null));
        } else {
            finish();
        }
    }
}
