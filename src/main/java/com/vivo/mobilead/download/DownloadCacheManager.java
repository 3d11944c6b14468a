package com.vivo.mobilead.download;

import com.vivo.ad.model.AdItem;
import com.vivo.ad.model.AdModel;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Keeps the download of each ad app by package name until it is done with. */
public class DownloadCacheManager {
    private static final DownloadCacheManager INSTANCE = new DownloadCacheManager();
    private final Map<String, DownloadController> downloads = new ConcurrentHashMap<>();

    public static DownloadCacheManager getInstance() {
        return INSTANCE;
    }

    /** 1 while no download of the package is kept here, 0 once one is. */
    public int getSwitchState(String packageName) {
        return packageName != null && downloads.containsKey(packageName) ? 0 : 1;
    }

    public void remove(String packageName) {
        if (packageName != null) {
            downloads.remove(packageName);
        }
    }

    /** A click may start a new download of the package: none of it is kept here yet. */
    public boolean isDownloadEnabled(String packageName) {
        return getSwitchState(packageName) == 1;
    }

    /** The package's download is already kept here, so a click goes on with that one. */
    public boolean needsConfirm(String packageName) {
        return getSwitchState(packageName) == 0;
    }

    /** Starts (or resumes) the download of the ad's app. */
    public void startDownload(AdModel adModel, int adMode, int flag) {
        controllerFor(adModel).beginDownload();
    }

    /** Installs the ad's app from the APK already downloaded. */
    public void installFromCache(AdModel adModel) {
        controllerFor(adModel).startInstall();
    }

    private DownloadController controllerFor(AdModel adModel) {
        AdItem adItem = adModel.getSplashInfo();
        String packageName = adItem == null ? null : adItem.getPackageName();
        if (packageName == null) {
            return new DownloadController(adModel);
        }
        DownloadController controller = downloads.get(packageName);
        if (controller == null) {
            controller = new DownloadController(adModel);
            downloads.put(packageName, controller);
        } else {
            controller.updateModel(adModel);
        }
        return controller;
    }
}
