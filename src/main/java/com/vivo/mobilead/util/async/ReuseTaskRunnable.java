package com.vivo.mobilead.util.async;

import com.vivo.mobilead.util.thread.SafeRunnable;

/** Adds an {@link ImageLoadRunnable}'s callback to the load already running for its url. */
public class ReuseTaskRunnable extends SafeRunnable {
    private final ImageLoadRunnable runnable;

    public ReuseTaskRunnable(ImageLoadRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void safelyRun() {
        ImageLoadTask task = ImageLoader.getTasks().get(runnable.url);
        if (task != null) {
            task.addCallback(runnable.callback);
        }
    }
}
