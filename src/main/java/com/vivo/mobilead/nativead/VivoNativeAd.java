package com.vivo.mobilead.nativead;

import android.app.Activity;

import com.vivo.ad.model.AdError;
import com.vivo.ad.nativead.NativeAdListener;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.BaseAdWrapper;
import com.vivo.mobilead.unified.base.VivoAdError;

/** A native ad request: the loaded ads go to the listener as {@link com.vivo.ad.nativead.NativeResponse}s. */
public class VivoNativeAd extends BaseAdWrapper {
    public static final int AD_TYPE = 5;
    private final NativeAdListener listener;

    public VivoNativeAd(Activity activity, NativeAdParams params, NativeAdListener listener) {
        super(activity, new AdParams.Builder(params.getPositionId()).build());
        this.listener = listener;
    }

    @Override
    protected int getAdType() {
        return AD_TYPE;
    }

    @Override
    protected void onAdFailed(VivoAdError error) {
        if (listener != null) {
            listener.onNoAD(new AdError(error.getCode(), error.getMsg(), null, null));
        }
    }
}
