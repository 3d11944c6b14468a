/*
 * Thin wrapper over android.util.Log whose methods return Log's result and prefix every tag with
 * one fixed decoded string, so all entries share a common tag prefix.
 */
package com.vivo.secboxsdk.util;

import android.util.Log;

import ad.util.text.StringDecryptKt;

public final class SecLog {
    private static String buildTag(String tag) {
        return StringDecryptKt.decrypt2(new byte[]{}, 158) + tag;
    }

    public static int logError(String tag, String msg) {
        return Log.e(buildTag(tag), msg);
    }

    public static int logInfo(String tag, String msg) {
        return Log.i(buildTag(tag), msg);
    }

    public static int logErrorWithThrowable(String tag, String msg, Throwable tr) {
        return Log.e(buildTag(tag), msg, tr);
    }
}
