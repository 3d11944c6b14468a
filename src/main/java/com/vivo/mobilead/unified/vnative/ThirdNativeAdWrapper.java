package com.vivo.mobilead.unified.vnative;

import android.content.Context;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.BaseAdWrapper;

/** One of the four native ad wrappers of the ad SDK's public layer (not in the project); AdUtils2 tells them apart. */
public abstract class ThirdNativeAdWrapper extends BaseAdWrapper {
    protected ThirdNativeAdWrapper(Context context, AdParams adParams) {
        super(context, adParams);
    }
}
