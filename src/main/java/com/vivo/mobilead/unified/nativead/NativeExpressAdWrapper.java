package com.vivo.mobilead.unified.nativead;

import android.content.Context;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.BaseAdWrapper;
import com.vivo.mobilead.unified.base.VivoAdError;

/** Loads the ad of {@link UnifiedVivoNativeExpressAd}. */
public class NativeExpressAdWrapper extends BaseAdWrapper {
    public static final int AD_TYPE = 5;
    private final UnifiedVivoNativeExpressAdListener listener;

    public NativeExpressAdWrapper(Context context, AdParams adParams, UnifiedVivoNativeExpressAdListener listener) {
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
