/*
 * Loads a splash ad through the base class and reports each hook to the listener. On ready it
 * builds the ad view and hands it over; on show it schedules the time-over call on the main
 * thread's handler.
 */
package com.vivo.mobilead.unified.splash;

import android.content.Context;

import com.vivo.ad.model.AdDetail;
import com.vivo.ad.model.AdModel;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.BaseAdWrapper;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.util.ThreadUtil;
import com.vivo.mobilead.util.thread.SafeRunnable;

/** Loads a splash ad for {@link UnifiedVivoSplashAd}. */
public class SplashAdWrapper extends BaseAdWrapper {
    public static final int AD_TYPE = 2;
    private final UnifiedVivoSplashAdListener listener;

    public SplashAdWrapper(Context context, AdParams adParams, UnifiedVivoSplashAdListener listener) {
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
            listener.onAdReady(createAdView(ad));
        }
    }

    /** Shown, the splash runs for the ad's countdown, then its time is over. */
    @Override
    protected void onAdShow() {
        if (listener != null) {
            listener.onAdShow();
            // The countdown length comes from the first loaded ad's bid info.
            AdDetail detail = ads.get(0).getBidInfo();
            // The delay is the max countdown in seconds times 1000, with 1000L keeping the product
            // a long; 5 gives 5000 ms. Without bid info the delay is 0 and the call runs on a
            // later turn of the main loop.
            ThreadUtil.MainHandlerHolder.getHandler().postDelayed(new SafeRunnable() {
                @Override
                public void safelyRun() {
                    // destroyed is checked when the delay ends, so a wrapper destroyed during the
                    // countdown makes no time-over call.
                    if (!destroyed) {
                        listener.onAdTimeOver();
                    }
                }
            }, detail == null ? 0 : detail.getMaxCountdown() * 1000L);
        }
    }

    @Override
    protected void onAdClick() {
        if (listener != null) {
            listener.onAdClick();
        }
    }
}
