package com.vivo.mobilead.unified.nativead;

import android.content.Context;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.BaseAdWrapper;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.feed.KsFeedNativeAd;
import com.vivo.mobilead.util.SdkAvailabilityChecker;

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

    /** With the SDK config's Kuaishou feed source on, the ad comes from Kuaishou; else from the SDK's ad server. */
    @Override
    public void loadAd() {
        if (SdkAvailabilityChecker.isKsFeedReady()) {
            KsFeedNativeAd feedAd = new KsFeedNativeAd(context, adParams);
            feedAd.setAdListener(listener);
            feedAd.loadAd();
            return;
        }
        super.loadAd();
    }

    @Override
    protected void onAdFailed(VivoAdError error) {
        if (listener != null) {
            listener.onAdFailed(error);
        }
    }
}
