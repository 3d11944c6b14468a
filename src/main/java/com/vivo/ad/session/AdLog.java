/*
 * Debug-only logging wrappers over android.util.Log that prefix the caller's tag and write nothing
 * unless debugEnabled is set.
 */
package com.vivo.ad.session;

import android.util.Log;

import ad.util.text.StringDecryptKt;

public class AdLog {
    /**
     * Shared switch read on every call; it starts false, so logging stays off until something sets
     * it.
     */
    public static boolean debugEnabled;

    public static void logInfo(String tag, String text) {
        if (debugEnabled) {
            Log.i(StringDecryptKt.decrypt2(new byte[0], 142) + tag, text);
        }
    }

    public static void logError(String tag, String text, Throwable throwable) {
        if (debugEnabled) {
            Log.e(StringDecryptKt.decrypt2(new byte[0], 227) + tag, text, throwable);
        }
    }
}
