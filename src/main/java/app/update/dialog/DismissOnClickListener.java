/*
 * A click handler that dismisses the dialog it was built with; a click does nothing more.
 */
package app.update.dialog;

import android.app.Dialog;
import android.view.View;

/**
 * The optional update's second button: closes the window.
 */
public class DismissOnClickListener implements View.OnClickListener {
    private final DownloadDialogTask task;
    private final int mode;
    private final Dialog dialog;

    public DismissOnClickListener(DownloadDialogTask task, int mode, Dialog dialog) {
        this.task = task;
        this.mode = mode;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Closes only the window; the activity stays open, unlike the forced update's exit button.
        dialog.dismiss();
    }
}
