/*
 * Shows short toast tips and keeps at most one alive. Each show cancels the earlier toast before
 * making a new one, and dismiss cancels and forgets the current one.
 */
package com.vivo.mobilead.unified.base.view;

import android.content.Context;
import android.widget.Toast;

/** A short tip shown over the ad screen. */
public class InfoBar {
    private final Context context;
    private Toast toast;

    public InfoBar(Context context) {
        this.context = context;
    }

    public void show(String text) {
        // Cancelling first stops tips from queuing behind each other when show is called in quick
        // succession.
        dismiss();
        toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
        toast.show();
    }

    public void dismiss() {
        // With no toast showing, dismiss does nothing.
        if (toast != null) {
            toast.cancel();
            toast = null;
        }
    }
}
