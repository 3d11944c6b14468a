package com.kwad.sdk.api;

/** Stand-in for the Kuaishou ad SDK's entry point (outside SDK, not rebuilt): no SDK version is present. */
public class KsAdSDK {

    public static String getSDKVersion() {
        return null;
    }
}
