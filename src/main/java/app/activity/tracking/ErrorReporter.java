/*
 * Sends a numeric report code through ReportSender. report(code) is the same as
 * reportWithExtra(code, 0).
 */
package app.activity.tracking;

import app.activity.report.ReportSender;

public class ErrorReporter {
    public static void reportWithExtra(int code, int extra) {
        ReportSender.sendReport(code, null, null, extra, null);
    }

    public static void report(int code) {
        ErrorReporter.reportWithExtra(code, 0);
    }
}
