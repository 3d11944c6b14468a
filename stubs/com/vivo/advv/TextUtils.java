/*
 * Stand-in for the ad SDK's template renderer (a repackaged VirtualView engine), which is outside the project:
 * only the members the SDK's views call, doing the plain work they need. No templates are loaded here.
 */
package com.vivo.advv;

public class TextUtils {
    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }
}
