/*
 * Passes each tag and message unchanged to android.util.Log at the level its method name gives.
 * The WithThrowable forms also log the throwable's stack trace. No prefix is added and no
 * filtering is applied.
 */
package sdk.log;

import android.util.Log;

public final class LogPrinter {

    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void error(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void warn(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void verbose(String tag, String msg) {
        Log.v(tag, msg);
    }

    public static void debugWithThrowable(String tag, String msg, Throwable throwable) {
        Log.d(tag, msg, throwable);
    }

    public static void errorWithThrowable(String tag, String msg, Throwable throwable) {
        Log.e(tag, msg, throwable);
    }

    public static void infoWithThrowable(String tag, String msg, Throwable throwable) {
        Log.i(tag, msg, throwable);
    }
}
