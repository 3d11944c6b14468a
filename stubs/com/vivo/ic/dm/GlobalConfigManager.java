package com.vivo.ic.dm;

/** Stand-in for the download library's global settings (outside library, not rebuilt). */
public final class GlobalConfigManager {
    private static final GlobalConfigManager INSTANCE = new GlobalConfigManager();
    private volatile int concurrentDownloadsAllowed = 1;

    public static GlobalConfigManager getInstance() {
        return INSTANCE;
    }

    public void setConcurrentDownloadsAllowed(int count) {
        concurrentDownloadsAllowed = count;
    }

    public int getConcurrentDownloadsAllowed() {
        return concurrentDownloadsAllowed;
    }
}
