// Stand-in for the outside ad SDK's report channel (its server can't be had): each report is logged.
package sdk.ads.core.internal.base.report;

import android.util.Log;

public class ReportSender {
    public static void send(int code, Object event, Object detail, int extra, Object listener) {
        Log.i("ReportSender", code + " " + extra);
    }
}
