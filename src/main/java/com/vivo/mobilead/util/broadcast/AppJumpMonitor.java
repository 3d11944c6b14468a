package com.vivo.mobilead.util.broadcast;

/** Notes when the app last sent the user to another app. */
public class AppJumpMonitor {
    private static final AppJumpMonitor INSTANCE = new AppJumpMonitor();
    private volatile long startTime;

    public static AppJumpMonitor getInstance() {
        return INSTANCE;
    }

    public void start() {
        startTime = System.currentTimeMillis();
    }
}
