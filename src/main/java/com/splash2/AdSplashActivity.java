/*
 * Shows a full-screen ad chosen by an id passed in the launching intent. onCreate fetches that
 * id's native data from NativeAdProxy, wraps it in an InterstitialAdView and shows it. The view
 * hands its content back through addADView, which adds it to the root FrameLayout, and the
 * activity finishes when the view reports a close.
 */
package com.splash2;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import ad.event.AdHost;
import ad.event.NativeAdProxy;
import ad.nativead.view.InterstitialAdView;
import ad.ui.banner.CloseListener;
import ad.util.text.StringDecoder;
import adsdk.ad.core.item.AdBaseItem;

/** Shows the loaded native ad of one request as a full-screen splash, and ends when the ad closes. */
public class AdSplashActivity extends Activity implements AdHost {
    private FrameLayout root;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        root = new FrameLayout(this);
        setContentView(root);
        int id = getIntent().getIntExtra(StringDecoder.decode(new byte[]{}, 240), -1);
        Object data = NativeAdProxy.getInstance().getNativeData(id);
        // A missing id, or data of any other type (null included), ends the activity at once
        // instead of leaving an empty screen.
        if (!(data instanceof AdBaseItem)) {
            finish();
            return;
        }
        InterstitialAdView adView = new InterstitialAdView(this, (AdBaseItem) data);
        adView.setCloseListener(new CloseListener() {
            @Override
            public void onClose() {
                finish();
            }
        });
        adView.showAd(this);
    }

    @Override
    public void addADView(View view, String tag) {
        root.addView(view);
    }

    @Override
    public Activity getActivity() {
        return this;
    }
}
