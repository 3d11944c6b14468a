package com.vivo.mobilead.unified.banner;

import android.content.Context;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.BaseAdWrapper;
import com.vivo.mobilead.unified.base.VivoAdError;

/** Loads the ad of {@link UnifiedVivoBannerAd}. */
public class BannerAdWrapper extends BaseAdWrapper {
    public static final int AD_TYPE = 3;
    private final UnifiedVivoBannerAdListener listener;

    public BannerAdWrapper(Context context, AdParams adParams, UnifiedVivoBannerAdListener listener) {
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
