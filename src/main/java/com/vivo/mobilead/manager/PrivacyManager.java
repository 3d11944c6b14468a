package com.vivo.mobilead.manager;

import app.sdk.bridge.AppSdk;

/** The media's privacy state as the ad SDK sees it: the region mode and whether the user agreed (the app's agreement). */
public class PrivacyManager {
    private static final PrivacyManager INSTANCE = new PrivacyManager();
    private volatile int mode;

    public static PrivacyManager getInstance() {
        return INSTANCE;
    }

    public int getMode() {
        return mode;
    }

    public boolean isAgreed() {
        return AppSdk.getInstance().isAgreed();
    }
}
