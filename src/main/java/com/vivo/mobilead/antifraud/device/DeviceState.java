package com.vivo.mobilead.antifraud.device;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;

import com.vivo.mobilead.antifraud.app.AppContextHolder;

/** The device's state as the anti-fraud requests need it. */
public final class DeviceState {
    private DeviceState() {
    }

    /** Whether the user restricted this app's background work (Android 9 on). */
    public static boolean isRestricted() {
        Context context = AppContextHolder.context;
        if (context == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return false;
        }
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        return manager != null && manager.isBackgroundRestricted();
    }
}
