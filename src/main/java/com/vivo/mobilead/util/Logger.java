/*
 * A static logging facade that forwards each level, with or without a throwable, to LogPrinter.
 * Its tag is a shared prefix plus the caller's class name. Every method returns at once while
 * enabled is false, which is its starting value.
 */
package com.vivo.mobilead.util;

import android.util.Log;

import ad.util.text.StringDecryptKt;
import sdk.log.LogPrinter;

public final class Logger {
    /**
     * Prefix joined to each className; while it is empty, the printed tag equals className.
     */
    private static String tag = "";
    private static boolean enabled = false;

    public static void logDebug(String className, String msg) {
        if (!enabled) {
            return;
        }
        LogPrinter.debug(tag + className, msg);
    }

    public static void logError(String className, String msg) {
        if (!enabled) {
            return;
        }
        LogPrinter.error(tag + className, msg);
    }

    public static void logInfo(String className, String msg) {
        if (!enabled) {
            return;
        }
        LogPrinter.info(tag + className, msg);
    }

    public static void logWarning(String className, String msg) {
        if (!enabled) {
            return;
        }
        LogPrinter.warn(tag + className, msg);
    }

    public static void logVerbose(String className, String msg) {
        if (!enabled) {
            return;
        }
        LogPrinter.verbose(tag + className, msg);
    }

    /**
     * The throwable variants hand the Throwable to the printer, whereas logThrowable and
     * logThrowableWithTag format the stack trace into the message themselves.
     */
    public static void logDebugWithThrowable(String className, String msg, Throwable throwable) {
        if (!enabled) {
            return;
        }
        LogPrinter.debugWithThrowable(tag + className, msg, throwable);
    }

    public static void logErrorWithThrowable(String className, String msg, Throwable throwable) {
        if (!enabled) {
            return;
        }
        LogPrinter.errorWithThrowable(tag + className, msg, throwable);
    }

    public static void logInfoWithThrowable(String className, String msg, Throwable throwable) {
        if (!enabled) {
            return;
        }
        LogPrinter.infoWithThrowable(tag + className, msg, throwable);
    }

    public static void logThrowable(Throwable throwable) {
        if (!enabled) {
            return;
        }
        // Uses a fixed decoded class name and logs the full stack trace text at error level.
        LogPrinter.error(tag + StringDecryptKt.decrypt2(new byte[]{}, 59), Log.getStackTraceString(throwable));
    }

    public static void logThrowableWithTag(String className, Throwable throwable) {
        if (!enabled) {
            return;
        }
        // Same as logThrowable, but with the caller's class name in the tag.
        LogPrinter.error(tag + className, Log.getStackTraceString(throwable));
    }
}
