package app.update.dialog;

import android.app.Activity;
import android.app.Dialog;

/**
 * The update window: the update it offers (its task) and the dialog showing it.
 */
public class DownloadDialog {
    private final UpdateInfo task;
    public Dialog dialog;

    public DownloadDialog(UpdateInfo task) {
        this.task = task;
    }

    public static UpdateInfo getTask(DownloadDialog downloadDialog) {
        return downloadDialog.task;
    }

    /** Shows the window a moment later, as the update check does. */
    public void show(Activity activity) {
        new DownloadDialogTask(this, false, activity, task).run();
    }

    /** Shows the game's own update layout, when it has one. */
    public static void showDialogFor(DownloadDialog downloadDialog, Activity activity, int layoutId, UpdateInfo info, int mode) {
        Dialog dialog = new Dialog(activity);
        dialog.setContentView(layoutId);
        dialog.setCancelable(mode != 1);
        dialog.show();
        downloadDialog.dialog = dialog;
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }
}
