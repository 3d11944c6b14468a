/*
 * Stand-in for the ad SDK's template renderer (a repackaged VirtualView engine), which is outside the project:
 * only the members the SDK's views call, doing the plain work they need. No templates are loaded here.
 */
package com.vivo.advv.vaf.virtualview.Helper;

/** Mirrors a template gravity (bit 1 left, bit 2 right) for right-to-left layouts. */
public class RtlHelper {
    public static int resolveRtlGravity(int gravity) {
        if ((gravity & 1) != 0) {
            return (gravity & ~1) | 2;
        }
        if ((gravity & 2) != 0) {
            return (gravity & ~2) | 1;
        }
        return gravity;
    }
}
