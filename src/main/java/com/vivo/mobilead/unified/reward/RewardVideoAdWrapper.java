/*
 * Loads a reward video ad through the base class and passes the ready and failure hooks to the
 * listener. showAd plays the first loaded ad in RewardVideoActivity and hands the screen the same
 * listener for its show, click, reward and close callbacks.
 */
package com.vivo.mobilead.unified.reward;

import android.app.Activity;
import android.content.Context;

import com.vivo.ad.model.AdModel;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.BaseAdWrapper;
import com.vivo.mobilead.unified.base.VivoAdError;

/** Loads the ad of {@link UnifiedVivoRewardVideoAd}. */
public class RewardVideoAdWrapper extends BaseAdWrapper {
    public static final int AD_TYPE = 9;
    private final UnifiedVivoRewardVideoAdListener listener;

    public RewardVideoAdWrapper(Context context, AdParams adParams, UnifiedVivoRewardVideoAdListener listener) {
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

    /** Plays the loaded ad in its own screen. */
    public void showAd(Activity activity) {
        // With no activity or no loaded ad, nothing starts and the listener hears nothing.
        if (activity != null && ads != null && !ads.isEmpty()) {
            RewardVideoActivity.start(activity, ads.get(0), adParams, listener);
        }
    }
}
