/*
 * Stand-in for the ad SDK's template renderer (a repackaged VirtualView engine), which is outside the project:
 * only the members the SDK's views call, doing the plain work they need. No templates are loaded here.
 */
package com.vivo.advv;

import android.content.res.Resources;

public class Utils {
    /** Whether a template value is an expression to be filled from the ad's data, not a literal. */
    public static boolean isEL(String value) {
        return value != null && value.startsWith("${") && value.endsWith("}");
    }

    public static int dp2px(double dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5);
    }
}
