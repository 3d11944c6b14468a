package ad.sdk.core.api.impl.report;

import android.util.Log;

/** Sends a report by its code; the report server can't be reached here, so it is logged. */
public class ReportSender {

    public static void send(int code, Object target, int flags, ReportListener fields) {
        Log.i("ReportSender", code + " " + fields);
    }
}
