package com.vivo.mobilead.nnative;

/** Counts the ads shown in this process. */
public class NativeStats {
    private static int shownCount;

    public static synchronized void onAdShow() {
        shownCount++;
    }
}
