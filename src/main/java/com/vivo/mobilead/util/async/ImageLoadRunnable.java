/*
 * Runs on a worker thread for one url and serves it from DiskCache when possible. On a hit it
 * hands the bitmap, or the bytes and file, to the main thread through DeliverRunnable. On a miss
 * it uses ImageLoader's shared task map: if a task for the url is registered and a callback
 * exists, it hands off to the loader's handler. Otherwise it registers a new ImageLoadTask, runs
 * it on ThreadUtil's pool and waits for the result, which reaches callers through the task's
 * notify methods.
 */
package com.vivo.mobilead.util.async;

import android.graphics.Bitmap;
import android.os.Build;

import com.vivo.mobilead.cache3.DiskCache;
import com.vivo.mobilead.model.LoadResult;
import com.vivo.mobilead.unified.base.VivoAdError;
import app.activity.tracking.MainThread;
import com.vivo.mobilead.util.ThreadUtil;
import com.vivo.mobilead.util.image.async.callback.LoadCallback;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.io.File;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import ad.util.text.StringDecryptKt;

public class ImageLoadRunnable extends SafeRunnable {

    public final ImageLoader imageLoader;
    public final String url;
    public final LoadCallback callback;

    public ImageLoadRunnable(ImageLoader imageLoader, String url, LoadCallback callback) {
        this.imageLoader = imageLoader;
        this.url = url;
        this.callback = callback;
    }

    @Override
    public void safelyRun() {
        Bitmap ret = null;
        byte[] bytes = null;
        File file = null;
        // The suffix check chooses between the bitmap path and the bytes path. The file lookup
        // runs only on API 28 (P) and above, so on older devices file stays null and only bytes
        // can signal a hit.
        boolean loadAsFile = url.endsWith(StringDecryptKt.decrypt2(new byte[]{}, 119));
        if (!loadAsFile) {
            ret = DiskCache.getInstance().getBitmap(url);
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                file = DiskCache.getInstance().getFile(url);
            }
            bytes = DiskCache.getInstance().readBytes(url);
        }
        // Any single non-null value counts as a hit, so on API 28+ a file url hits with a file
        // even when bytes is null.
        if (ret != null || bytes != null || file != null) {
            MainThread.runOrPost(new DeliverRunnable(ImageLoadRunnable.this, bytes, file, ret));
        } else {
            ImageLoadTask task = ImageLoader.getTasks().get(url);
            // With a null callback there is nothing to attach, so the code falls through and
            // starts a new task that replaces the map entry for the url.
            if (task != null && callback != null) {
                // A load for this url is already running
                ImageLoader.getHandler(imageLoader).post(new ReuseTaskRunnable(this));
            } else {
                task = new ImageLoadTask.Builder(url)
                        .setCallback(callback)
                        .build();
                // The task is registered before submit so that a concurrent request for the same
                // url can find it in the map.
                ImageLoader.getTasks().put(url, task);
                Future future = ThreadUtil.submit(task);
                try {
                    // Blocks this worker for up to 10 seconds. A timeout, an interruption or any
                    // exception from the wait or the cast lands in the catch and is reported as
                    // error 402110.
                    LoadResult result = (LoadResult) future.get(10000, TimeUnit.MILLISECONDS);
                    if (result.error == null) {
                        // The suffix is checked again here to choose between notifyBitmap and
                        // notifyFile.
                        loadAsFile = url.endsWith(StringDecryptKt.decrypt2(new byte[]{}, 129));
                        if (!loadAsFile) {
                            task.notifyBitmap(result.bitmap);
                        } else {
                            task.notifyFile(result.bytes, result.file);
                        }
                    } else {
                        task.notifyError(result.error);
                    }
                } catch (Exception e) {
                    if (task != null) {
                        task.notifyError(new VivoAdError(402110, StringDecryptKt.decrypt2(new byte[]{}, 186)));
                    }
                } finally {
                    // This is posted after success, error or timeout alike; after a timeout the
                    // task may still be running on the pool.
                    ImageLoader.getHandler(imageLoader).post(new CleanupRunnable(this));
                }
            }
        }
    }
}
