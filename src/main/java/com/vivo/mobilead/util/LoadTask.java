/*
 * Reads the bitmap stored under key from the disk cache on whichever thread runs this task, then
 * posts the cache's answer to the main thread. SafeRunnable logs any throwable from either step
 * instead of letting it propagate.
 */
package com.vivo.mobilead.util;

import android.graphics.Bitmap;

import com.vivo.mobilead.cache3.DiskCache;
import com.vivo.mobilead.unified.base.callback.LoadCallback;
import com.vivo.mobilead.util.thread.SafeRunnable;

/** Reads one image from the disk cache off the main thread and hands it to the callback there. */
public class LoadTask extends SafeRunnable {
    private final String key;
    private final int priority;
    private final LoadCallback callback;

    public LoadTask(String key, int priority, LoadCallback callback) {
        this.key = key;
        this.priority = priority;
        this.callback = callback;
    }

    @Override
    public void safelyRun() {
        final Bitmap bitmap = DiskCache.getInstance().getBitmap(key);
        // Without a callback the cache is still read, but nothing is posted.
        if (callback != null) {
            ThreadUtil.postToMainThread(new SafeRunnable() {
                @Override
                public void safelyRun() {
                    callback.onResult(key, bitmap);
                }
            });
        }
    }
}
