package com.vivo.mobilead.unified.base.view.overlay;

import android.webkit.JavascriptInterface;

/** Tells the smart H5 page whether it is being preloaded (0) or shown for the ad (1). */
public class PreloadJsInterface {
    private volatile int preloadFlag;

    public void setPreloadFlag(int flag) {
        this.preloadFlag = flag;
    }

    @JavascriptInterface
    public int getPreloadFlag() {
        return preloadFlag;
    }
}
