package ad.sdk.core.api.log;

import android.util.Log;

/** Tells the app's developer of a wrong use of the ad API. */
public class ErrorLogger {

    public static void log(String msg) {
        Log.e("AdApi", msg);
    }
}
