package com.vivo.mobilead.unified.reward;

import android.content.Context;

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
}
