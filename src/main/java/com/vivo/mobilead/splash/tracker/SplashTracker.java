package com.vivo.mobilead.splash.tracker;

import com.vivo.mobilead.util.Logger;

/** Writes the steps an ad load goes through to the SDK's log, under the load's report key. */
public class SplashTracker {
    private static final SplashTracker INSTANCE = new SplashTracker();

    public static SplashTracker getInstance() {
        return INSTANCE;
    }

    public void track(String reportKey, String step) {
        Logger.logDebug(String.valueOf(reportKey), step);
    }
}
