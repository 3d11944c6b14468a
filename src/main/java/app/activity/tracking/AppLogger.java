package app.activity.tracking;

import android.util.Log;

public class AppLogger {

    public static void logFormatted(String tag, String format, Object... args) {
        Log.d(tag, String.format(format, args));
    }
}
