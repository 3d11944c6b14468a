/*
 * Delivers an image found in the disk cache to an ImageLoadRunnable's callback: a decoded bitmap
 * goes to onBitmapLoaded, and otherwise the raw bytes and file go to onFileLoaded.
 */
package com.vivo.mobilead.util.async;

import android.graphics.Bitmap;

import com.vivo.mobilead.util.thread.SafeRunnable;

import java.io.File;

/** Hands an image found in the disk cache to the callback of an {@link ImageLoadRunnable}. */
public class DeliverRunnable extends SafeRunnable {
    private final ImageLoadRunnable runnable;
    private final byte[] bytes;
    private final File file;
    private final Bitmap bitmap;

    public DeliverRunnable(ImageLoadRunnable runnable, byte[] bytes, File file, Bitmap bitmap) {
        this.runnable = runnable;
        this.bytes = bytes;
        this.file = file;
        this.bitmap = bitmap;
    }

    @Override
    public void safelyRun() {
        // A load started without a callback delivers nothing.
        if (runnable.callback == null) {
            return;
        }
        // A bitmap takes precedence, so bytes and file may be null whenever a bitmap is given.
        if (bitmap != null) {
            runnable.callback.onBitmapLoaded(runnable.url, bitmap);
        } else {
            runnable.callback.onFileLoaded(runnable.url, bytes, file);
        }
    }
}
