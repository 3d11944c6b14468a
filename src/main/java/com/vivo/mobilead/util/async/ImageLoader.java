/*
 * Starts asynchronous image loads through a lazily created singleton. The singleton owns a
 * HandlerThread and its Handler, and a static map from url to in-flight ImageLoadTask is shared
 * with ImageLoadRunnable. loadImage reports an empty url on the main thread as error 40219. Any
 * other url is run as an ImageLoadRunnable on ThreadUtil's cached pool.
 */
package com.vivo.mobilead.util.async;

import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.vivo.mobilead.unified.base.VivoAdError;
import app.activity.tracking.MainThread;
import com.vivo.mobilead.util.ThreadUtil;
import com.vivo.mobilead.util.image.async.callback.LoadCallback;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.util.concurrent.ConcurrentHashMap;

import ad.util.text.StringDecoder;

public class ImageLoader {

    private static volatile ImageLoader instance;
    /**
     * The map is static, so one url-to-task map is shared across the process while each instance
     * owns its own handler.
     */
    private static ConcurrentHashMap<String, ImageLoadTask> tasks = new ConcurrentHashMap();
    private HandlerThread thread;
    private Handler handler;

    /**
     * The thread is started before getLooper is called, since getLooper returns null for a thread
     * that is not alive.
     */
    private ImageLoader() {
        thread = new HandlerThread(StringDecoder.decode(new byte[]{}, 225));
        thread.start();
        handler = new Handler(thread.getLooper());
    }

    public static ConcurrentHashMap<String, ImageLoadTask> getTasks() {
        return tasks;
    }

    /**
     * Double-checked locking: the volatile field makes the fully built instance visible to other
     * threads.
     */
    public static ImageLoader getInstance() {
        if (instance == null) {
            synchronized (ImageLoader.class) {
                if (instance == null) {
                    instance = new ImageLoader();
                }
            }
        }
        return instance;
    }

    public void loadImage(String url) {
        // Passes a null callback, so the image is fetched and cached with no one notified.
        loadImage(url, null);
    }

    public void loadImage(final String url, final LoadCallback callback) {
        if (TextUtils.isEmpty(url)) {
            MainThread.runOrPost(new SafeRunnable() {
                @Override
                public void safelyRun() {
                    if (callback != null) {
                        callback.onFailed(new VivoAdError(40219, StringDecoder.decode(new byte[]{}, 67)));
                    }
                }
            });
            return;
        }
        ThreadUtil.executeOnCachedPool(new ImageLoadRunnable(this, url, callback));
    }

    public static Handler getHandler(ImageLoader loader) {
        return loader.handler;
    }
}
