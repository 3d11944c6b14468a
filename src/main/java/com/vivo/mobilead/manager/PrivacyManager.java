package com.vivo.mobilead.manager;

/** The media's privacy state as the ad SDK sees it: the region mode and whether the user agreed. */
public class PrivacyManager {
    private static final PrivacyManager INSTANCE = new PrivacyManager();
    private volatile int mode;
    private volatile boolean agreed;

    public static PrivacyManager getInstance() {
        return INSTANCE;
    }

    public int getMode() {
        return mode;
    }

    public boolean isAgreed() {
        return agreed;
    }
}
