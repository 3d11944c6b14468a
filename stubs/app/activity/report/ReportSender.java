// Stand-in for the outside ad SDK's report channel (its server can't be had): each report is logged
// and its listener told.
package app.activity.report;

import android.util.Log;

public class ReportSender {
    public static void send(ReportBuilder builder) {
        Log.i("ReportSender", builder.type + " " + builder.timestamp);
    }

    public static void sendReport(int code, Object detail, Integer type, Integer value, ReportListener listener) {
        Log.i("ReportSender", code + " " + type + " " + value);
        if (listener != null) {
            listener.onReported(code);
        }
    }
}
