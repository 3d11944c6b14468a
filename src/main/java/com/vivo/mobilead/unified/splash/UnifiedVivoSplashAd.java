package com.vivo.mobilead.unified.splash;

import android.app.Activity;

import com.vivo.mobilead.unified.base.AdParams;

/** The splash ad the host asks for: the ready ad view goes to its listener. */
public class UnifiedVivoSplashAd {
    private final SplashAdWrapper wrapper;

    public UnifiedVivoSplashAd(Activity activity, UnifiedVivoSplashAdListener listener, AdParams adParams) {
        wrapper = new SplashAdWrapper(activity, adParams, listener);
    }

    public void loadAd() {
        wrapper.loadAd();
    }

    public void destroy() {
        wrapper.destroy();
    }
}
