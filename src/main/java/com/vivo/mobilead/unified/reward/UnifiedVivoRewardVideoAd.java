package com.vivo.mobilead.unified.reward;

import android.app.Activity;

import com.vivo.mobilead.unified.base.AdParams;

/** A reward video ad: loaded first, then played in its own screen; the listener hears of the reward. */
public class UnifiedVivoRewardVideoAd {
    private final RewardVideoAdWrapper wrapper;

    public UnifiedVivoRewardVideoAd(Activity activity, AdParams adParams, UnifiedVivoRewardVideoAdListener listener) {
        wrapper = new RewardVideoAdWrapper(activity, adParams, listener);
    }

    public void loadAd() {
        wrapper.loadAd();
    }

    public void showAd(Activity activity) {
        wrapper.showAd(activity);
    }

    public void destroy() {
        wrapper.destroy();
    }
}
