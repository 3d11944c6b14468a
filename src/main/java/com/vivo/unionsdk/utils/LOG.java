/*
 * Sends the SDK's messages to the Android log, with every tag prefixed by one shared prefix. The
 * SDK prefix applies until init switches it, and the switch holds for all later calls from any
 * class. Null messages are logged as the text "null" through String.valueOf.
 */
package com.vivo.unionsdk.utils;

import android.util.Log;

/** The SDK's log, under one prefix per side (SDK or service). */
public class LOG {
    public static boolean DEBUG = false;
    /**
     * Static and shared, so after init(SDKTOAPK) a call d("Pay", m) logs under the tag
     * "UnionSdkToApk-Pay".
     */
    private static String prefix = LopPrefix.SDK.tag;

    public enum LopPrefix {
        SDK("UnionSdk-"), SDKTOAPK("UnionSdkToApk-");

        final String tag;

        LopPrefix(String tag) {
            this.tag = tag;
        }
    }

    /**
     * Affects only messages logged after this call; earlier lines keep their old prefix.
     */
    public static void init(LopPrefix lopPrefix) {
        prefix = lopPrefix.tag;
    }

    public static void d(String tag, String msg) {
        Log.d(prefix + tag, String.valueOf(msg));
    }

    public static void d(String tag, String msg, Throwable t) {
        Log.d(prefix + tag, String.valueOf(msg), t);
    }

    public static void i(String tag, String msg) {
        Log.i(prefix + tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg, Throwable t) {
        Log.i(prefix + tag, String.valueOf(msg), t);
    }

    public static void w(String tag, String msg) {
        Log.w(prefix + tag, String.valueOf(msg));
    }

    public static void w(String tag, String msg, Throwable t) {
        Log.w(prefix + tag, String.valueOf(msg), t);
    }

    public static void e(String tag, String msg) {
        Log.e(prefix + tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg, Throwable t) {
        Log.e(prefix + tag, String.valueOf(msg), t);
    }
}
