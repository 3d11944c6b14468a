/*
 * Stand-in for the ad SDK's template renderer (a repackaged VirtualView engine), which is outside the project:
 * only the members the SDK's views call, doing the plain work they need. No templates are loaded here.
 */
package com.vivo.advv.vaf.virtualview.util;

import android.util.Log;

public class VVLog {
    public static void e(String tag, String message) {
        Log.e(tag, message);
    }
}
