/*
 * Fetches one image url and holds every callback waiting on it. call() downloads only when
 * DiskCache lacks the image, then reads it back from DiskCache. It returns a Bitmap, or for file
 * urls bytes plus a File on API 28+, and reports errors inside the LoadResult instead of throwing.
 * Each notify method posts one SafeRunnable per non-null callback through MainThread.runOrPost and
 * then clears the list. ImageLoadRunnable builds and registers the task, runs call() and picks
 * which notify method to invoke.
 */
package com.vivo.mobilead.util.async;

import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;

import com.vivo.mobilead.cache3.DiskCache;
import com.vivo.mobilead.model.LoadResult;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.request.HttpRequest;
import com.vivo.mobilead.request.HttpRequest2;
import com.vivo.mobilead.request.RequestException;
import com.vivo.mobilead.unified.base.annotation.NonNull;
import com.vivo.mobilead.util.Logger;
import app.activity.tracking.MainThread;
import com.vivo.mobilead.util.image.async.callback.LoadCallback;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.io.File;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.Callable;

import ad.util.text.StringDecoder;
import ad.util.text.StringDecryptKt;

public class ImageLoadTask implements Callable<LoadResult> {

    /**
     * Holds the url and an optional first callback; the static accessors give ImageLoadTask read
     * access to its private fields.
     */
    public static class Builder {
        @NonNull
        private String url;

        private LoadCallback callback;

        public static LoadCallback getCallback(Builder builder) {
            return builder.callback;
        }

        public static String getUrl(Builder builder) {
            return builder.url;
        }
        
        public Builder(String url) {
            setUrl(url);
        }

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        public Builder setCallback(LoadCallback callback) {
            this.callback = callback;
            return this;
        }

        public ImageLoadTask build() {
            return new ImageLoadTask(this);
        }
    }

    /**
     * The builder is kept as request, and call() and the notify methods read the url from it. A
     * null callback is not added, so the list can start empty.
     */
    public ImageLoadTask(Builder builder) {
        this.request = builder;
        // A Vector, so each single add, clear or iterator step is synchronized; notifyBitmap and
        // notifyFile also catch and log any exception raised while iterating.
        this.callbacks = new Vector<LoadCallback>();
        if (Builder.getCallback(builder) != null) {
            this.callbacks.add(Builder.getCallback(builder));
        }
    }

    public Builder request;
    public List<LoadCallback> callbacks;

    @Override
    public LoadResult call() {
        String url = Builder.getUrl(request);
        // A null or empty url leaves loadAsFile false, so it takes the bitmap path.
        boolean loadAsFile = false;
        if (!TextUtils.isEmpty(url)) {
            loadAsFile = url.endsWith(StringDecoder.decode(new byte[]{}, 44));
        }
        // A cached image skips the network and goes straight to the disk read below.
        boolean containsCache = DiskCache.getInstance().containsImage(url);
        LoadResult loadResult = new LoadResult();
        if (!containsCache) {
            HttpRequest2 requestAd = new HttpRequest2(url, null);
            HttpRequest request = new HttpRequest(requestAd);
            try {
                Object ret = request.requestWithRetry(1);
                // Only a result whose success flag is false becomes error 40214; any other return
                // value falls through to the disk read.
                if (ret instanceof HttpRequest2.HttpResult && !((HttpRequest2.HttpResult) ret).success) {
                    loadResult.error = new VivoAdError(40214, StringDecoder.decode(new byte[]{}, 68));
                    return loadResult;
                }
            } catch (RequestException e) {
                String message = StringDecryptKt.decrypt2(new byte[]{}, 35);
                message = message + e.getMessage();
                Logger.logError(StringDecryptKt.decrypt2(new byte[]{}, 123), message);
                loadResult.error = new VivoAdError(40214, StringDecryptKt.decrypt2(new byte[]{}, 186));
                return loadResult;
            }
        }
        // From here the result depends only on the disk read. The bitmap, file or bytes can still
        // be null if the cache has no entry, and no error is set in that case.
        if (!loadAsFile) {
            Bitmap bitmap = DiskCache.getInstance().getBitmap(url);
            loadResult.bitmap = bitmap;
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                File file = DiskCache.getInstance().getFile(url);
                loadResult.file = file;
            }
            byte[] bytes = DiskCache.getInstance().readBytes(url);
            loadResult.bytes = bytes;
        }
        return loadResult;
    }

    /**
     * Lets a later requester attach to a task already in flight; a callback added after a notify
     * method has run is not called by it.
     */
    public void addCallback(LoadCallback callback) {
        callbacks.add(callback);
    }

    /**
     * Delivery is asynchronous, one SafeRunnable per callback. The list is cleared right after
     * posting, not after the callbacks have run.
     */
    public void notifyBitmap(final Bitmap bitmap) {
        try {
            for (final LoadCallback loadCallback : callbacks) {
                if (loadCallback != null) {
                    post(new SafeRunnable() {
                        @Override
                        public void safelyRun() {
                            loadCallback.onBitmapLoaded(Builder.getUrl(request), bitmap);
                        }
                    });
                }
            }
            callbacks.clear();
        } catch (Exception e) {
            String detail = e.getMessage();
            Logger.logError(StringDecoder.decode(new byte[]{}, 156), detail);
        }
    }

    public void notifyFile(final byte[] b, final File file) {
        try {
            for (final LoadCallback loadCallback : callbacks) {
                if (loadCallback != null) {
                    post(new SafeRunnable() {
                        @Override
                        public void safelyRun() {
                            loadCallback.onFileLoaded(Builder.getUrl(request), b, file);
                        }
                    });
                }
            }
            callbacks.clear();
        } catch (Exception e) {
            String detail = e.getMessage();
            Logger.logError(StringDecryptKt.decrypt2(new byte[]{}, 106), detail);
        }
    }

    /**
     * Unlike the other two notify methods this one has no try/catch, so an exception while
     * iterating reaches the caller before the list is cleared.
     */
    public void notifyError(final VivoAdError error) {
        for (final LoadCallback loadCallback : callbacks) {
            if (loadCallback != null) {
                post(new SafeRunnable() {
                    @Override
                    public void safelyRun() {
                        loadCallback.onFailed(error);
                    }
                });
            }
        }
        callbacks.clear();
    }

    private void post(SafeRunnable runnable) {
        MainThread.runOrPost(runnable);
    }
}
