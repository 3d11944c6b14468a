package com.kwad.sdk.api;

/** Stand-in for the Kuaishou ad SDK's entry point (outside SDK, not rebuilt): no SDK version is present. */
public class KsAdSDK {

    private static final KsLoadManager LOAD_MANAGER = new KsLoadManager();

    public static KsLoadManager getLoadManager() {
        return LOAD_MANAGER;
    }

    public static String getSDKVersion() {
        return null;
    }
}
