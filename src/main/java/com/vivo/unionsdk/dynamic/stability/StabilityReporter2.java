/*
 * Static helpers that turn start-up figures into ReportHelper calls, each tagged by its first
 * string. "init" carries the client type and the InitStats text; "plugin" carries type, package
 * and step; "download" carries a version; "install" carries the success flag, a code and a
 * version. Every number is sent as its decimal string.
 */
package com.vivo.unionsdk.dynamic.stability;

import android.content.Context;

import com.vivo.unionsdk.report.ReportHelper;

/** Reports how the SDK started: init times, the plugin client's load, and plugin downloads. */
public class StabilityReporter2 {

    public static class InitStats {
        public long clientReadyMillis;
        public long totalMillis;
        public long initFinishedMillis;

        @Override
        public String toString() {
            return "clientReady=" + clientReadyMillis + " total=" + totalMillis + " initFinished=" + initFinishedMillis;
        }
    }

    public static void report(Context context, int clientType, InitStats stats) {
        // String.valueOf sends the stats' toString text, or "null" when stats is null.
        ReportHelper.reportWithParams(context, "init", String.valueOf(clientType), String.valueOf(stats));
    }

    public static void report(Context context, int type, String packageName, int step) {
        ReportHelper.reportWithParams(context, "plugin", String.valueOf(type), packageName, String.valueOf(step));
    }

    public static void report(Context context, String version) {
        ReportHelper.reportWithParams(context, "download", version);
    }

    public static void report(Context context, int success, int code, String version) {
        ReportHelper.reportWithParams(context, "install", String.valueOf(success), String.valueOf(code), version);
    }
}
