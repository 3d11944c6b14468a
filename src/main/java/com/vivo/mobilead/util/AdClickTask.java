package com.vivo.mobilead.util;

import android.content.Context;

import com.vivo.ad.model.AdItem;
import com.vivo.ad.model.AdModel;
import com.vivo.mobilead.util.thread.SafeRunnable;

/** Starts, off the click's thread, the download of an ad's app, or its install when the APK is already cached. */
public class AdClickTask extends SafeRunnable {
    private final boolean isVideo;
    private final AdModel adModel;
    private final int adMode;
    private final AdItem adItem;

    public AdClickTask(boolean isVideo, AdModel adModel, Context context, int adMode, AdItem adItem) {
        this.isVideo = isVideo;
        this.adModel = adModel;
        this.adMode = adMode;
        this.adItem = adItem;
    }

    @Override
    public void safelyRun() {
        AdClickHandler.reportDownloadState(adModel, adItem, adMode, isVideo ? 1 : 0);
    }
}
