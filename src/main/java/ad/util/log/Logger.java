/*
 * Thin static wrappers over android.util.Log. Most methods pair a level with the given tag, and
 * several names share a level: log, d, debug and note all write at debug. Each message goes
 * through String.valueOf, so a null message logs as "null" instead of throwing.
 */
package ad.util.log;

import android.util.Log;

/** The one log helper of the shell code: each call writes to Android's log under the caller's tag. */
public final class Logger {

    public static void log(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void info(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void w(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    /**
     * This and the other methods that take no tag write under "Logger".
     */
    public static void warn(String msg) {
        Log.w("Logger", String.valueOf(msg));
    }

    public static void warn(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void error(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg, Throwable t) {
        Log.e(tag, String.valueOf(msg), t);
    }

    public static void error(String tag, String msg, Throwable t) {
        Log.e(tag, String.valueOf(msg), t);
    }

    public static void logWarning(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void logError(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    /**
     * The only method that writes at verbose level.
     */
    public static void trace(String tag, String msg) {
        Log.v(tag, String.valueOf(msg));
    }

    public static void note(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void logError(String tag, String msg, Throwable t) {
        Log.e(tag, String.valueOf(msg), t);
    }

    public static void logException(String msg, Throwable t) {
        Log.e("Logger", String.valueOf(msg), t);
    }

    public static void logFormat(String format, Object... args) {
        // Formatting happens here, so a format that does not fit its arguments throws
        // IllegalFormatException rather than logging.
        Log.d("Logger", String.format(format, args));
    }

    public static void logFormatted(String tag, String format, Object... args) {
        Log.d(tag, String.format(format, args));
    }

    public static void logList(java.util.List<?> list) {
        // Logs the list's toString, or "null" for a null list.
        Log.d("Logger", String.valueOf(list));
    }

    public static void e(String msg) {
        Log.e("Logger", String.valueOf(msg));
    }
}
