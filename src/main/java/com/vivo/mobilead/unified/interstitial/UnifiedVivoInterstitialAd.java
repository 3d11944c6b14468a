/*
 * Public face of an interstitial ad. It builds one InterstitialAdWrapper from the activity and
 * forwards loadAd, showAd and destroy to it, so every callback reaches the listener through that
 * wrapper.
 */
package com.vivo.mobilead.unified.interstitial;

import android.app.Activity;

import com.vivo.mobilead.unified.base.AdParams;

/** An interstitial ad: loaded first, then shown over the activity. */
public class UnifiedVivoInterstitialAd {
    private final InterstitialAdWrapper wrapper;

    public UnifiedVivoInterstitialAd(Activity activity, AdParams adParams, UnifiedVivoInterstitialAdListener listener) {
        wrapper = new InterstitialAdWrapper(activity, adParams, listener);
    }

    public void loadAd() {
        wrapper.loadAd();
    }

    public void showAd() {
        wrapper.showAd();
    }

    public void destroy() {
        wrapper.destroy();
    }
}
