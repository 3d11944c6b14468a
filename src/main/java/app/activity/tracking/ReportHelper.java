/*
 * Thin wrappers over ReportSender.sendReport. Each passes angle first and always null as the
 * second argument, and fills in type, value and listener only where the method takes them, leaving
 * the rest null.
 */
package app.activity.tracking;

import app.activity.report.ReportListener;
import app.activity.report.ReportSender;

public class ReportHelper {


    /**
     * 统计当前的状态值.
     *
     * @param type  状态类型
     */
    public static void reportStatus(int angle, int type) {
        ReportSender.sendReport(angle, null, type, null, null);
    }

    public static void reportWithListener(int angle, int type, int value, ReportListener listener) {
        ReportSender.sendReport(angle, null, type, value, listener);
    }

    public static void reportWithExtra(int angle, int type, int value) {
        ReportSender.sendReport(angle, null, type, value, null);
    }

    public static void reportValue(int angle, int value) {
        // Unlike the other wrappers this passes null for the type; the int value is autoboxed.
        ReportSender.sendReport(angle, null, null, value, null);
    }

    public static void reportSimple(int angle) {
        // Sends value 0 with no type and no listener.
        reportValue(angle, 0);
    }

}
