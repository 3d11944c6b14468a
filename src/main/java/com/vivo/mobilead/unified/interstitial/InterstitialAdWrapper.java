/*
 * Loads an interstitial ad through the base class and passes the ready and failure hooks to the
 * listener when one is set. The show and click hooks are not overridden here. showAd never puts up
 * a view; it only reports failure code -1.
 */
package com.vivo.mobilead.unified.interstitial;

import android.content.Context;

import com.vivo.ad.model.AdModel;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.BaseAdWrapper;
import com.vivo.mobilead.unified.base.VivoAdError;

/** Loads the ad of {@link UnifiedVivoInterstitialAd}. */
public class InterstitialAdWrapper extends BaseAdWrapper {
    /**
     * The ad type this wrapper gives the base class through getAdType.
     */
    public static final int AD_TYPE = 4;
    private final UnifiedVivoInterstitialAdListener listener;

    public InterstitialAdWrapper(Context context, AdParams adParams, UnifiedVivoInterstitialAdListener listener) {
        super(context, adParams);
        this.listener = listener;
    }

    @Override
    protected int getAdType() {
        return AD_TYPE;
    }

    @Override
    protected void onAdFailed(VivoAdError error) {
        if (listener != null) {
            listener.onAdFailed(error);
        }
    }

    @Override
    protected void onAdReady(AdModel ad) {
        if (listener != null) {
            listener.onAdReady();
        }
    }

    /** The SDK here has no interstitial view: the listener hears that the ad could not show. */
    public void showAd() {
        onAdFailed(new VivoAdError(-1, ""));
    }
}
