package app.activity.tracking;

import sdk.ads.core.internal.base.report.ReportSender;

public class ErrorReporter {
    public static void reportWithExtra(int code, int extra) {
        ReportSender.send(code, null, null, extra, null);
    }

    public static void report(int code) {
        ErrorReporter.reportWithExtra(code, 0);
    }
}
