package com.vivo.ic;

import android.util.Log;

/** Logcat wrapper of the download-manager pieces. */
public class VLog {

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }
}
