package com.vivo.mobilead.unified.icon;

import android.app.Activity;
import android.content.Context;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.BaseAdWrapper;
import com.vivo.mobilead.unified.base.VivoAdError;

/** A floating icon ad: loaded first, then shown at a point of an activity. */
public class UnifiedVivoFloatIconAd extends BaseAdWrapper {
    public static final int AD_TYPE = 1;
    private final UnifiedVivoFloatIconAdListener listener;

    public UnifiedVivoFloatIconAd(Activity activity, AdParams adParams, UnifiedVivoFloatIconAdListener listener) {
        super(activity, adParams);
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

    public void showAd(Activity activity, int x, int y) {
    }
}
