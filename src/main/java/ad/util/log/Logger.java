package ad.util.log;

import android.util.Log;

import java.util.List;

/**
 * The project's one logger: the many Logger classes its files import are this one. Each call takes
 * a tag and message parts (a Throwable part adds its stack trace).
 */
public class Logger {
    public static final String TAG = "Logger";

    public static void print(int priority, Object... parts) {
        String tag = parts.length > 1 && parts[0] != null ? String.valueOf(parts[0]) : TAG;
        StringBuilder msg = new StringBuilder();
        for (int i = parts.length > 1 ? 1 : 0; i < parts.length; i++) {
            Object part = parts[i];
            msg.append(part instanceof Throwable ? Log.getStackTraceString((Throwable) part) : String.valueOf(part));
            if (i < parts.length - 1) {
                msg.append(' ');
            }
        }
        Log.println(priority, tag, msg.toString());
    }

    public static void d(Object... parts) {
        print(Log.DEBUG, parts);
    }

    public static void debug(Object... parts) {
        print(Log.DEBUG, parts);
    }

    public static void log(Object... parts) {
        print(Log.DEBUG, parts);
    }

    public static void trace(Object... parts) {
        print(Log.VERBOSE, parts);
    }

    public static void note(Object... parts) {
        print(Log.DEBUG, parts);
    }

    public static void i(Object... parts) {
        print(Log.INFO, parts);
    }

    public static void info(Object... parts) {
        print(Log.INFO, parts);
    }

    public static void warn(Object... parts) {
        print(Log.WARN, parts);
    }

    public static void logWarning(Object... parts) {
        print(Log.WARN, parts);
    }

    public static void e(Object... parts) {
        print(Log.ERROR, parts);
    }

    public static void error(Object... parts) {
        print(Log.ERROR, parts);
    }

    public static void logError(Object... parts) {
        print(Log.ERROR, parts);
    }

    public static void logException(Object... parts) {
        print(Log.ERROR, parts);
    }

    public static void logFormat(String format, Object... args) {
        print(Log.DEBUG, TAG, args.length == 0 ? format : String.format(format, args));
    }

    public static void logFormatted(String tag, String format, Object... args) {
        print(Log.DEBUG, tag, args.length == 0 ? format : String.format(format, args));
    }

    public static void logList(List<?> list) {
        print(Log.DEBUG, TAG, list);
    }
}
