package com.vivo.unionsdk.utils;

/** Whether the build is the overseas ("outward") one; this game is the domestic build. */
public class MiitHelper {
    public static boolean isOutward() {
        return false;
    }
}
