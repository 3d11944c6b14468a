/*
 * Holds small status predicates over RequestParams and elapsed-realtime timestamps. isInfoReady
 * tests getState for 3 and isInfoExpired tests getStatus for 46, and both return false for null
 * params.
 */
package app.activity.tracking;

import android.os.SystemClock;

import java.util.concurrent.ConcurrentHashMap;

import ad.util.text.StringDecoder;
import app.activity.request.RequestParams;
import ad.util.log.Logger;

public class StatusChecks {

    public static int getDefaultStatus() {
        return 1;
    }

    private static final ConcurrentHashMap<String, RequestParams> map = new ConcurrentHashMap<>();

    public static boolean isInfoReady(RequestParams params) {
        if (null == params) {
            return false;
        }
        return isStatusReady(params.getState());
    }

    public static boolean isInfoExpired(RequestParams params) {
        if (null == params) {
            return false;
        }
        return isStatusExpired(params.getStatus());
    }

    public static boolean isTimeoutExpired(long l) {
        long curTime = SystemClock.elapsedRealtime();
        boolean result;
        // The timestamp must be positive and strictly in the past on the elapsedRealtime clock. A
        // zero or future value is not expired and logs nothing.
        if (curTime > l && l > 0) {
            long elapsed = curTime - l;
            // Splits the elapsed time for the log message. For example, 3,725,000 ms gives 62
            // minutes, which becomes hour 1, min 2, and sec 5.
            long min = elapsed / 60 / 1000;
            long hour = min / 60;
            min = min % 60;
            long sec = (elapsed / 1000) % 60;

            Logger.e("StatusChecks", String.format(StringDecoder.decode(new byte[]{}, 145), curTime, l, hour, min, sec));
            result = true;

        } else {
            result = false;
        }
        return result;
    }

    public static boolean isStatusReady(int state) {
        return state == 3;
    }


    public static boolean isStatusExpired(int status) {
        return status == 46;
    }
}
