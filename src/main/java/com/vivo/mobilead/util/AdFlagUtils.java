package com.vivo.mobilead.util;

import com.vivo.ad.model.AdDetail;
import com.vivo.ad.model.AdModel;

/** Reads an ad's switches for what a click does. */
public class AdFlagUtils {
    /** Whether a click on the ad's card area starts the app download at once. */
    public static boolean shouldAutoDownloadOnArea(AdModel ad) {
        AdDetail detail = ad == null ? null : ad.getBidInfo();
        return detail != null && detail.isAutoDownload();
    }

    /** Whether a click on the ad's button starts the app download at once. */
    public static boolean shouldAutoDownloadOnButton(AdModel ad) {
        AdDetail detail = ad == null ? null : ad.getBidInfo();
        return detail != null && detail.isAutoDownload();
    }
}
