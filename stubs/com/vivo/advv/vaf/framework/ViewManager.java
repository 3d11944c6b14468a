/*
 * Stand-in for the ad SDK's template renderer (a repackaged VirtualView engine), which is outside the project:
 * only the members the SDK's views call, doing the plain work they need. No templates are loaded here.
 */
package com.vivo.advv.vaf.framework;

import android.content.Context;

/** Converts template sizes in rp (a 750th of the screen width) to pixels. */
public class ViewManager {
    private final Context context;

    public ViewManager(Context context) {
        this.context = context;
    }

    public int rp2px(double rp) {
        return (int) (rp * context.getResources().getDisplayMetrics().widthPixels / 750 + 0.5);
    }
}
