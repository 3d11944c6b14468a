package com.vivo.mobilead.unified.interstitial;

import android.content.Context;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.BaseAdWrapper;
import com.vivo.mobilead.unified.base.VivoAdError;

/** Loads the ad of {@link UnifiedVivoInterstitialAd}. */
public class InterstitialAdWrapper extends BaseAdWrapper {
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
}
