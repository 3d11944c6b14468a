package com.vivo.mobilead.manager;

/** Whether the app is in front, so a finished ad download may open the installer. */
public class DownloadPolicy {
    private static final DownloadPolicy INSTANCE = new DownloadPolicy();
    private int resumed;
    private volatile boolean foreground;

    public static DownloadPolicy getInstance() {
        return INSTANCE;
    }

    public synchronized void onResume() {
        resumed++;
    }

    public synchronized void onPause() {
        if (resumed > 0) {
            resumed--;
        }
    }

    public void setForeground(boolean foreground) {
        this.foreground = foreground;
    }

    public synchronized boolean isInstallAllowed() {
        return foreground && resumed > 0;
    }
}
