/*
 * Singleton that logs a throwable, tagged "crash" or "exception", and forwards its string form to
 * ReportHelper. init must store a context first for the forwarding to happen, and reportException
 * behaves exactly like report.
 */
package com.vivo.unionsdk.dynamic.stability;

import android.content.Context;

import com.vivo.unionsdk.report.ReportHelper;
import com.vivo.unionsdk.utils.LOG;

/** Reports the SDK's crashes and caught exceptions. */
public class StabilityReporter {
    private static final StabilityReporter instance = new StabilityReporter();
    private Context context;

    public static StabilityReporter getInstance() {
        return instance;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    public void report(Throwable throwable, boolean crash) {
        LOG.e("StabilityReporter", (crash ? "crash" : "exception"), throwable);
        // Before init the context is null, so the throwable is only logged and never reported.
        if (context != null) {
            ReportHelper.reportWithParams(context, crash ? "crash" : "exception", String.valueOf(throwable));
        }
    }

    public void reportException(Throwable throwable, boolean crash) {
        report(throwable, crash);
    }
}
