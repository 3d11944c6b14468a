package com.vivo.mobilead.unified.splash;

import android.content.Context;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.BaseAdWrapper;
import com.vivo.mobilead.unified.base.VivoAdError;

/** Loads a splash ad for {@link UnifiedVivoSplashAd}. */
public class SplashAdWrapper extends BaseAdWrapper {
    public static final int AD_TYPE = 2;
    private final UnifiedVivoSplashAdListener listener;

    public SplashAdWrapper(Context context, AdParams adParams, UnifiedVivoSplashAdListener listener) {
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
