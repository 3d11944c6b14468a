package com.vivo.mobilead.unified.nativead;

import android.app.Activity;

import com.vivo.mobilead.unified.base.AdParams;

/** A native express ad: the ready view goes to the listener. */
public class UnifiedVivoNativeExpressAd {
    private final NativeExpressAdWrapper wrapper;

    public UnifiedVivoNativeExpressAd(Activity activity, AdParams adParams, UnifiedVivoNativeExpressAdListener listener) {
        wrapper = new NativeExpressAdWrapper(activity, adParams, listener);
    }

    public void loadAd() {
        wrapper.loadAd();
    }

    public void destroy() {
        wrapper.destroy();
    }
}
