/*
 * Reports the screen's pixel size for an ad request; one shared instance is used, and each call
 * reads the display metrics of the context it is given.
 */
package com.vivo.mobilead.manager;

import android.content.Context;
import android.util.DisplayMetrics;

import com.vivo.ad.model.ScreenSize;

/** The screen size the ad request reports. */
public class ScreenInfoManager {
    private static final ScreenInfoManager INSTANCE = new ScreenInfoManager();

    public static ScreenInfoManager getInstance() {
        return INSTANCE;
    }

    public ScreenSize getScreenSize(Context context) {
        // The width and height come from the context's own resources, so they are read again on
        // every call and not cached.
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return new ScreenSize(metrics.widthPixels, metrics.heightPixels);
    }
}
