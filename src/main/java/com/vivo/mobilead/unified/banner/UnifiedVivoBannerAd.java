package com.vivo.mobilead.unified.banner;

import android.app.Activity;

import com.vivo.mobilead.unified.base.AdParams;

/** A banner ad: the ready ad view goes to the listener. */
public class UnifiedVivoBannerAd {
    private final BannerAdWrapper wrapper;

    public UnifiedVivoBannerAd(Activity activity, AdParams adParams, UnifiedVivoBannerAdListener listener) {
        wrapper = new BannerAdWrapper(activity, adParams, listener);
    }

    public void loadAd() {
        wrapper.loadAd();
    }

    public void destroy() {
        wrapper.destroy();
    }
}
