package com.vivo.mobilead.util.sdk;

/** The GDT counterpart of {@link KsSdkCheck} and {@link TtSdkCheck}: no GDT SDK is part of this build. */
public class GdtSdkCheck {
    public static boolean isGdtSdk() {
        return false;
    }
}
