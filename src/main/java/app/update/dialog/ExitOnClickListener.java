package app.update.dialog;

import android.view.View;

/**
 * The forced update's second button: the game can't go on without the update, so it closes.
 */
public class ExitOnClickListener implements View.OnClickListener {
    private final DownloadDialogTask task;
    private final int mode;

    public ExitOnClickListener(DownloadDialogTask task, int mode) {
        this.task = task;
        this.mode = mode;
    }

    @Override
    public void onClick(View v) {
        task.activity.finish();
    }
}
