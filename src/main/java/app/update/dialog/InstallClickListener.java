package app.update.dialog;

import android.app.Dialog;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The optional update's download button: as the forced update's, in a window the player may close.
 */
public class InstallClickListener extends OpenPackageClickListener {
    final Dialog dialog;

    public InstallClickListener(DownloadDialogTask task, Dialog dialog, TextView button, ProgressBar bar, int mode) {
        super(task, button, null, bar, mode);
        this.dialog = dialog;
    }
}
