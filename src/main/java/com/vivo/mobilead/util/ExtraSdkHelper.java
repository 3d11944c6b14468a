package com.vivo.mobilead.util;

import com.vivo.mobilead.util.sdk.GdtSdkCheck;

/** The third ad SDK (GDT): ready when its SDK is part of the build. */
public class ExtraSdkHelper {
    public static boolean isInitialized() {
        return GdtSdkCheck.isGdtSdk();
    }
}
