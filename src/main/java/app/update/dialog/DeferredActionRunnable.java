package app.update.dialog;

/**
 * Shows the update window once the delay is over.
 */
public class DeferredActionRunnable implements Runnable {
    private final DownloadDialogTask task;

    public DeferredActionRunnable(DownloadDialogTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        new DownloadDialogTask(task.downloadDialog, true, task.activity, task.info).run();
    }
}
