package com.vivo.mobilead.util;

import com.vivo.ad.model.AdModel;

/** Tells kinds of ads apart. */
public class AdTypeCheckUtil {

    /** An ad for an app: one that downloads it. */
    public static boolean isAppAd(AdModel adModel) {
        return adModel != null && adModel.isDownloadType();
    }

    /** An ad that carries its app's details (the splash info). */
    public static boolean isSplashAd(AdModel adModel) {
        return adModel != null && adModel.getSplashInfo() != null;
    }
}
