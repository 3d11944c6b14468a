package com.vivo.mobilead.util.async;

import com.vivo.mobilead.util.thread.SafeRunnable;

/** Forgets the finished load of an {@link ImageLoadRunnable}'s url. */
public class CleanupRunnable extends SafeRunnable {
    private final ImageLoadRunnable runnable;

    public CleanupRunnable(ImageLoadRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void safelyRun() {
        ImageLoader.getTasks().remove(runnable.url);
    }
}
