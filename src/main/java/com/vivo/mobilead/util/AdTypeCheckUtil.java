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

    /** An app ad that carries its app's details: its card shows the app's name, developer and version with their links. */
    public static boolean supportFiveElement(AdModel adModel) {
        return isAppAd(adModel) && isSplashAd(adModel);
    }

    /** The interstitial's links to the app's details (the feedback entry) are shown for the ads whose details can be shown. */
    public static boolean shouldShowFeedbackEntry(AdModel adModel) {
        return supportFiveElement(adModel);
    }
}
