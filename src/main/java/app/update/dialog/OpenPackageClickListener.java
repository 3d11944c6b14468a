/*
 * A click handler whose state is kept on the button's tag. Once the update is marked downloaded
 * and the tag holds the file path, a click opens that file. Otherwise it queues a DownloadManager2
 * task and updates the bar from its events.
 */
package app.update.dialog;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.io.File;

import ad.util.log.FileOpener;
import app.download.work.DownloadManager2;

/**
 * The update window's download button: installs the package once it is downloaded, else downloads
 * it, showing the progress on the bar.
 */
public class OpenPackageClickListener implements View.OnClickListener {
    final DownloadDialogTask task;
    final TextView button;
    final TextView title;
    final ProgressBar bar;
    final int mode;

    public OpenPackageClickListener(DownloadDialogTask task, TextView button, TextView title, ProgressBar bar, int mode) {
        this.task = task;
        this.button = button;
        this.title = title;
        this.bar = bar;
        this.mode = mode;
    }

    @Override
    public void onClick(View v) {
        final UpdateInfo info = task.info;
        // Both checks are needed: the tag is set only by the listener below, so the flag alone may
        // leave no path to open.
        if (info.getDownloaded() && button.getTag() != null) {
            FileOpener.openFile(task.activity, new File((String) button.getTag()));
            return;
        }
        // Disabled so repeated clicks don't queue extra tasks; re-enabled on event type 2 or 3.
        button.setEnabled(false);
        DownloadManager2 manager = DownloadManager2.getInstance(task.activity.getApplicationContext());
        long id = manager.addTask(new DownloadManager2.Task(info.getUrl()).setResumable(info.isResumable()));
        manager.registerListener(id, event -> {
            bar.setProgress(event.progress);
            // Type 2 is treated as finished: it marks the update downloaded and stores the path,
            // so the next click opens the file instead of downloading again.
            if (event.getType() == 2) {
                info.setDownloaded(true);
                button.setTag(event.getPath());
                button.setEnabled(true);
                bar.setProgress(100);
            } else if (event.getType() == 3) {
                button.setEnabled(true);
            }
        });
    }
}
