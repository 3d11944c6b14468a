package com.vivo.ic.dm;

/** Settings of the download manager that the app changes at run time. */
public class GlobalConfigManager {
    private static final GlobalConfigManager INSTANCE = new GlobalConfigManager();
    private volatile int concurrentDownloadsAllowed = 1;

    public static GlobalConfigManager getInstance() {
        return INSTANCE;
    }

    public void setConcurrentDownloadsAllowed(int count) {
        this.concurrentDownloadsAllowed = count;
        DownloadManager.getInstance().startPending();
    }

    public int getConcurrentDownloadsAllowed() {
        return concurrentDownloadsAllowed;
    }
}
