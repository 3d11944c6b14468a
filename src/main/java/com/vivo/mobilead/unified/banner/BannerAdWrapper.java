/*
 * Connects the shared ad load to a banner's public listener. It asks the load task for ad type 3
 * and turns the first loaded ad into an image view through createAdView. It then passes failure,
 * show and click events on, each only when a listener was given.
 */
package com.vivo.mobilead.unified.banner;

import android.content.Context;

import com.vivo.ad.model.AdModel;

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

    @Override
    protected void onAdReady(AdModel ad) {
        if (listener != null) {
            // The view is returned before its image has loaded; the bitmap is set later on the
            // main thread.
            listener.onAdReady(createAdView(ad));
        }
    }

    @Override
    protected void onAdShow() {
        if (listener != null) {
            listener.onAdShow();
        }
    }

    @Override
    protected void onAdClick() {
        if (listener != null) {
            listener.onAdClick();
        }
    }
}
