package com.vivo.mobilead.util;

import com.vivo.ad.model.AdItem;
import com.vivo.ad.model.AdModel;
import com.vivo.mobilead.download.DownloadCacheManager;

/** Whether a click may start a new download of the ad's app (none of it is kept yet). */
public class DownloadUtils {
    public static boolean isDownloadEnabled(AdModel adModel) {
        AdItem adItem = adModel == null ? null : adModel.getSplashInfo();
        return DownloadCacheManager.getInstance().isDownloadEnabled(adItem == null ? null : adItem.getPackageName());
    }
}
