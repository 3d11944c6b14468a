package com.vivo.mobilead.download;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Keeps the download of each ad app by package name until it is done with. */
public class DownloadCacheManager {
    private static final DownloadCacheManager INSTANCE = new DownloadCacheManager();
    private final Map<String, Object> downloads = new ConcurrentHashMap<>();

    public static DownloadCacheManager getInstance() {
        return INSTANCE;
    }

    /** 1 while no download of the package is kept, else 0. */
    public int getSwitchState(String packageName) {
        return packageName != null && downloads.containsKey(packageName) ? 0 : 1;
    }

    public void remove(String packageName) {
        if (packageName != null) {
            downloads.remove(packageName);
        }
    }
}
