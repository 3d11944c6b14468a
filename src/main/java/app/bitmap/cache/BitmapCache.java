/*
 * Downloads images with OkHttp, decodes them with BitmapFactory and keeps the image bytes as files
 * in a private app directory, while memoryCache maps each URL to its file's absolute path. load2
 * is the entry point: a URL whose file still decodes is served by DiskLoadTask, and any other URL
 * either joins a download already in flight or starts one. Listeners waiting on a download are
 * kept per URL in callbacks. Large results are downsampled or recompressed before they are
 * written, and raw bytes are written otherwise. notifyBitmapLoaded and notifyError post to the
 * main thread, deliver the result to every waiting listener, then drop the URL's entry so the next
 * load starts fresh.
 */
package app.bitmap.cache;

import static ad.util.text.StringDecryptKt.decrypt2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.LruCache;

import com.bumptech.glide.Glide;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.SoftReference;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.Future;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import ad.util.text.StringDecoder;
import ad.util.text.StringDecryptKt;
import app.core.registry.InstanceRegistry;
import app.sdk.core.lib.task.BaseTask;
import app.activity.tracking.ThreadPools;
import ad.util.log.Hasher;
import ad.util.log.Logger;
import app.activity.tracking.MainThread;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 图片加载器。
 *
 * 注意事项：
 * 1.内存缓存的key为url，缓存的value为图片存储在磁盘的绝对路径。
 */
public class BitmapCache extends InstanceRegistry {

    public static String formatSize(long size) {
        return formatByteCount(size);
    }

    /**
     * Picks the unit by 1024-based thresholds and divides into it, so 1536 becomes 1.5 formatted
     * with df plus the suffix for that unit. Zero has its own fixed string, and negative sizes
     * fall into the first branch.
     */
    public static String formatByteCount(long size) {
        DecimalFormat df = new DecimalFormat(StringDecoder.decode(new byte[]{}, 148));
        if (size == 0) return decrypt2(new byte[]{}, 215);
        if (size < 1024)
            return df.format((double) size) + decrypt2(new byte[]{}, 161);
        if (size < 1024 * 1024) return df.format(size / 1024.0) + decrypt2(new byte[]{}, 78);
        if (size < 1024 * 1024 * 1024) return df.format(size / (1024.0 * 1024.0)) + StringDecoder.decode(new byte[]{}, 66);
        return df.format(size / (1024.0 * 1024.0 * 1024.0)) + decrypt2(new byte[]{}, 127);
    }

    /**
     * Returns a downsampling factor from the bounds in options; -1 turns off either limit. Example
     * with 2000x1000, no side limit and 262144 pixels: scale = ceil(sqrt(2000000/262144)) =
     * ceil(2.76) = 3, roundedScale is 128, 128 < 3 is false, and minSideLength is -1, so the
     * result is 3.
     */
    public static int calculateSampleSize(BitmapFactory.Options options, int minSideLength, int maxNumOfPixels) {
        //图片分辨率
        double w = options.outWidth;
        double h = options.outHeight;

        // scale是基于内存来进行等比缩小的。
        int scale = (maxNumOfPixels == -1) ? 1 : (int) Math.ceil(Math.sqrt(w * h / maxNumOfPixels));

        // scale是基于宽和高色最小值来进行等比缩小的
        int roundedScale = (minSideLength == -1) ? 128 : (int) Math.min(Math.floor(w / minSideLength), Math.floor(h / minSideLength));

        if (roundedScale < scale) {
            return scale;
        }

        if (maxNumOfPixels == -1 && minSideLength == -1) {
            return 1;
        } else if (minSideLength == -1) {
            return scale;
        }
        return roundedScale;
    }

    /**
     * reqWidth is passed on as the minimum side and reqHeight as the pixel budget. Factors up to 8
     * round up to a power of two (3 becomes 4), and larger ones round up to a multiple of 8 (11
     * becomes 16). A factor of 0 or less gives 1.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {

        int initialSize = calculateSampleSize(options, reqWidth, reqHeight);

        int roundedSize;
        if (initialSize <= 8) {
            roundedSize = 1;
            while (roundedSize < initialSize) {
                roundedSize <<= 1;
            }
        } else {
            roundedSize = (initialSize + 7) / 8 * 8;
        }
        return roundedSize;
    }

    /**
     * These static pass-throughs let the OkHttp callback and the inner task classes reach the
     * instance's fields and methods through an explicit BitmapCache reference.
     */
    public static ConcurrentHashMap getCallbacks(BitmapCache cache) {
        return cache.callbacks;
    }

    public static void dropCallbacksOf(BitmapCache cache, String url) {
        cache.dropCallbacks(url);
    }

    public static LruCache getMemoryCache(BitmapCache cache) {
        return cache.memoryCache;
    }

    public static Bitmap compressBitmapOf(BitmapCache cache, Context context, int fix, String url, Bitmap bitmap) {
        return cache.compressBitmap(context, fix, url, bitmap);
    }

    public static void saveToDiskOf(BitmapCache cache, Context context, String url, byte[] data) {
        cache.saveToDisk(context, url, data);
    }

    public static void notifyBitmapLoadedOf(BitmapCache cache, String url, Bitmap bitmap) {
        cache.notifyBitmapLoaded(url, bitmap);
    }

    public static void notifyErrorOf(BitmapCache cache, String url, String message) {
        cache.notifyError(url, message);
    }

    /**
     * Implementations may receive either method. From notifyBitmapLoaded and notifyError the call
     * runs on the main thread, but DiskLoadTask reports errors on its worker thread.
     */
    public interface LoadCallback {

        public void onBitmapLoaded(String url, Bitmap bitmap);

        public void onLoadError(String url, String message);
    }

    /**
     * The presence of a URL key means a download for that URL is in flight, and its set holds
     * every listener waiting for the result.
     */
    public ConcurrentHashMap<String, CopyOnWriteArraySet<LoadCallback>> callbacks;

    /**
     * Asks InstanceRegistry for the object it keeps under BitmapCache.class and casts it.
     */
    public static BitmapCache sharedInstance() {
        return (BitmapCache) InstanceRegistry.getInstance(BitmapCache.class);
    }

    /**
     * Holds up to 500 URL-to-path entries. Evicting an entry only forgets the path, and the file
     * stays on disk until prepareCacheDir empties the directory.
     */
    public LruCache<String, String> memoryCache;

    @Deprecated
    public BitmapCache() {
        client = new OkHttpClient();
        memoryCache = new LruCache<String, String>(500);
        callbacks = new ConcurrentHashMap<String, CopyOnWriteArraySet<LoadCallback>>();
        new LruCache<String, String>(500);
    }

    public OkHttpClient client;

    public void load2(final Context context, final String url, final LoadCallback callback) {

        // isCachedOnDisk decodes the whole file as its check. This listener is not added to
        // callbacks, so it gets its result only from DiskLoadTask.
        if (isCachedOnDisk(url)) {
            Logger.log(StringDecoder.decode(new byte[]{}, 201), StringDecoder.decode(new byte[]{}, 96) + url);
            loadFromMemory(url, callback);
        } else {
            // Another download for this URL is running, so the listener just joins its set and is
            // served when that download finishes.
            if (callbacks.containsKey(url)) {

                Logger.log(StringDecoder.decode(new byte[]{}, 58), StringDecoder.decode(new byte[]{}, 210) + url);

                CopyOnWriteArraySet<LoadCallback> loadCallbacks = callbacks.get(url);

                if (loadCallbacks == null) {
                    loadCallbacks = new CopyOnWriteArraySet<LoadCallback>();
                }

                loadCallbacks.add(callback);
            } else {
                try {
                    CopyOnWriteArraySet<LoadCallback> loadCallbacks = new CopyOnWriteArraySet<LoadCallback>();
                    loadCallbacks.add(callback);

                    // The set is registered before the request is enqueued, so calls for the same
                    // URL that arrive during the download join it instead of downloading again.
                    this.callbacks.put(url, loadCallbacks);
                    String newUrl = url;
                    // p is one past the last occurrence of the separator string. When the
                    // separator is absent, lastIndexOf returns -1, p becomes 0 and the URL is used
                    // unchanged.
                    int p = newUrl.lastIndexOf(StringDecoder.decode(new byte[]{}, 37)) + 1;
                    if (p > 0) {
                        String fileName = newUrl.substring(p);

                        String encodedName = null;
                        /*
                         * 对待加载的图片名进行URL编码。
                         */
                        if (needsUrlEncoding(fileName))
                            encodedName = URLEncoder.encode(fileName, StringDecoder.decode(new byte[]{}, 170));
                        else
                            encodedName = fileName;
                        // Only the final segment is encoded, and everything up to and including
                        // the separator is kept as is.
                        newUrl = newUrl.substring(0, p) + encodedName;
                    }

                    /*
                     * 进行图片下载，由于图片名可能需要进行URL编码，所以url需要进行相应的转换。
                     */
                    final Request request = new Request.Builder().get().url(newUrl).build();

                    Logger.log(decrypt2(new byte[]{}, 125), StringDecoder.decode(new byte[]{}, 58) + url);
                    Logger.log(StringDecoder.decode(new byte[]{}, 54), StringDecoder.decode(new byte[]{}, 142) + newUrl);

                    // enqueue returns at once, and both methods below run on an OkHttp thread,
                    // which is why delivery goes through the notify methods that post to the main
                    // thread.
                    client.newCall(request).enqueue(new Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            notifyErrorOf(BitmapCache.this, url, StringDecoder.decode(new byte[]{}, 87) + e.getMessage());
                        }

                        @Override
                        public void onResponse(Call call, Response response) {
                            try {
                                // The whole body is read into memory. Any exception from here on,
                                // a null body included, reaches the outer catch and is reported to
                                // every waiting listener.
                                byte[] result = response.body().bytes();

                                BitmapFactory.Options options = new BitmapFactory.Options();
                                // With inJustDecodeBounds set, the first decode only fills
                                // outWidth and outHeight and allocates no pixels.
                                options.inJustDecodeBounds = true;
                                ByteArrayInputStream bi = new ByteArrayInputStream(result);
                                BitmapFactory.decodeStream(bi, null, options);
                                bi.close();

                                // Counts the 80 KB blocks beyond the first. Example: 204800 bytes
                                // gives 204800/81920 = 2, minus 1 = 1, and anything under 80 KB
                                // gives -1.
                                int flag = result.length / (80 * 1024) - 1;

                                // Limits the decoded image to about 262144 pixels, with no minimum
                                // side.
                                options.inSampleSize = calculateInSampleSize(options, -1, 256 * 1024);

                                if (options.inSampleSize > 1) {
                                    int sampleSize = options.inSampleSize;
                                    // Estimates the size after sampling by dividing by the square
                                    // of the factor. Example: 1048576 bytes at factor 4 gives
                                    // 65536, then 65536/81920 = 0, minus 1 = -1.
                                    flag = result.length / (sampleSize * sampleSize) / (80 * 1024) - 1;
                                }
                                Logger.log(StringDecoder.decode(new byte[]{}, 9), decrypt2(new byte[]{}, 83) + formatSize(result.length));

                                if (flag > 1) {
                                    Logger.log(decrypt2(new byte[]{}, 33), StringDecoder.decode(new byte[]{}, 30) + options.inSampleSize);
                                }

                                options.inJustDecodeBounds = false;

                                // Data that is sampled or at least 80 KB is decoded at the chosen
                                // factor and recompressed to disk, while smaller data is stored as
                                // the raw downloaded bytes.
                                if (options.inSampleSize >= 2 || flag >= 0) {
                                    bi = new ByteArrayInputStream(result);
                                    Bitmap bitmap = BitmapFactory.decodeStream(bi, null, options);
                                    bi.close();
                                    if (bitmap != null) {

                                        Logger.log(StringDecoder.decode(new byte[]{}, 166), decrypt2(new byte[]{}, 186));
                                        // 压缩结果只写入磁盘缓存，回调仍使用解码得到的图片
                                        compressBitmapOf(BitmapCache.this, context, 90, url, bitmap);
                                        if (bitmap != null)
                                            notifyBitmapLoadedOf(BitmapCache.this, url, bitmap);
                                        return;
                                    }
                                    notifyErrorOf(BitmapCache.this, url, StringDecryptKt.decrypt2(new byte[]{}, 254));
                                } else {

                                    /*
                                     * 先对原图进行缓存。
                                     */
                                    Logger.log(StringDecoder.decode(new byte[]{}, 21), decrypt2(new byte[]{}, 185));
                                    // If this write fails, no path is recorded, the lookups below
                                    // return null, and the File constructor throws into the outer
                                    // catch.
                                    saveToDiskOf(BitmapCache.this, context, url, result);

                                    Logger.log(decrypt2(new byte[]{}, 20), StringDecoder.decode(new byte[]{}, 92) + getMemoryCache(BitmapCache.this).get(url));

                                    File file = new File((String) getMemoryCache(BitmapCache.this).get(url));

                                    Logger.log(decrypt2(new byte[]{}, 119), file.exists() + decrypt2(new byte[]{}, 242) + getMemoryCache(BitmapCache.this).get(url) + decrypt2(new byte[]{}, 91) + file.getTotalSpace());

                                    if (BitmapFactory.decodeFile((String) getMemoryCache(BitmapCache.this).get(url)) == null) {
                                        Logger.log(decrypt2(new byte[]{}, 42), decrypt2(new byte[]{}, 197));
                                        decodeBytes(result);
                                    }

                                    // Decodes the original bytes at full resolution for delivery,
                                    // independent of the file just written.
                                    bi = new ByteArrayInputStream(result);
                                    Bitmap decoded = BitmapFactory.decodeStream(bi);
                                    bi.close();

                                    if (decoded != null) {
                                        notifyBitmapLoadedOf(BitmapCache.this, url, decoded);
                                    } else {
                                        /*
                                         * 使用Glide进行一次图片加载。
                                         */
                                        Future<Bitmap> target = Glide.with(context).asBitmap().load(url).submit();
                                        decoded = null;
                                        try {
                                            decoded = target.get();
                                        } catch (Throwable th) {
                                            th.printStackTrace();
                                        }
                                        if (decoded != null)
                                            notifyBitmapLoadedOf(BitmapCache.this, url, decoded);
                                        else
                                            notifyErrorOf(BitmapCache.this, url, StringDecryptKt.decrypt2(new byte[]{}, 254));
                                    }
                                }
                            } catch (Throwable th) {
                                th.printStackTrace();
                                notifyErrorOf(BitmapCache.this, url, StringDecoder.decode(new byte[]{}, 189) + th.getMessage());
                            }
                        }
                    });

                } catch (Throwable th) {
                    // This catch covers failures while the request is being built, for example a
                    // URL that Request.Builder rejects. The listener set is already registered, so
                    // notifyError reaches it.
                    notifyError(url, StringDecoder.decode(new byte[]{}, 245) + th.getMessage());
                }
            }
        }
    }

    /**
     * The pattern is compiled on every call, and any match anywhere in s counts.
     */
    public boolean needsUrlEncoding(String s) {
        Pattern p = Pattern.compile(decrypt2(new byte[]{}, 185));
        Matcher m = p.matcher(s);
        if (m.find())
            return true;
        else
            return false;
    }

    /**
     * Removing the key ends the in-flight marker, so a later load2 for this URL downloads again
     * unless the file is cached.
     */
    public final void dropCallbacks(String url) {
        this.callbacks.remove(url);
    }

    /**
     * The SoftReference is read straight back, so the caller gets an ordinary reference. The
     * result is null when data cannot be decoded.
     */
    public static Bitmap decodeBytes(byte[] data) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        ByteArrayInputStream bi = new ByteArrayInputStream(data);
        Bitmap bitmap = new SoftReference<Bitmap>(BitmapFactory.decodeStream(bi, null, options)).get();
        try {
            bi.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * Writes a compressed copy of bitmap to disk under url and returns the bitmap that copy was
     * made from.
     */
    public final Bitmap compressBitmap(Context context, int fix, String url, Bitmap bitmap) {

        ByteArrayOutputStream baos = null;

        try {
            baos = new ByteArrayOutputStream();
            int quality = fix;

            if (!bitmap.hasAlpha()) {
                Logger.log(StringDecoder.decode(new byte[]{}, 229), decrypt2(new byte[]{}, 26));
                // The empty stream has length 0, so the quality == 90 test forces the first pass,
                // relying on fix being 90 as load2 passes. Each further pass lowers quality by 5
                // while the output exceeds 80 KB. The last pass runs at 10, because quality then
                // drops to 5 and stops the loop.
                while (baos.toByteArray().length > 80 * 1024 && quality > 5 || quality == 90) {
                    baos.reset();
                    bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
                    quality -= 5;
                }
            } else {
                Logger.log(StringDecoder.decode(new byte[]{}, 100), StringDecoder.decode(new byte[]{}, 127));
                // PNG is lossless and ignores the quality value, so shrinking this output is done
                // by sampling instead.
                bitmap.compress(Bitmap.CompressFormat.PNG, quality, baos);
                if (baos.toByteArray().length > 80 * 1024) {
                    Logger.log(StringDecoder.decode(new byte[]{}, 9), decrypt2(new byte[]{}, 166) + formatByteCount(baos.toByteArray().length));

                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inJustDecodeBounds = true;
                    BitmapFactory.decodeStream(new ByteArrayInputStream(baos.toByteArray()), null, options);
                    // Re-decodes the PNG at a factor targeting about 65536 pixels. RGB_565 drops
                    // the alpha channel, and a null decode here throws past the IOException catch
                    // to the caller.
                    options.inSampleSize = calculateInSampleSize(options, -1, 64 * 1024);
                    options.inJustDecodeBounds = false;
                    options.inPreferredConfig = Bitmap.Config.RGB_565;
                    bitmap = BitmapFactory.decodeStream(new ByteArrayInputStream(baos.toByteArray()), null, options);
                    baos.reset();
                    bitmap.compress(Bitmap.CompressFormat.PNG, quality, baos);
                }
            }

            // This writes whatever the chosen branch produced, with no further size check.
            saveToDisk(context, url, baos.toByteArray());

            baos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * Both size-hint entry points end in load2, which sizes images from the downloaded data
     * itself.
     */
    public void loadWithSizeHint(final Context context, final String url, int fix, final LoadCallback callback) {
        this.load2(context, url, callback);
    }

    public void loadDefault(Context context, String url, LoadCallback callback) {
        final int fix = 2;
        loadWithSizeHint(context, url, fix, callback);
    }

    /**
     * True only when a path is recorded and the file still decodes. The get also refreshes the
     * entry's recency in the LruCache.
     */
    public final boolean isCachedOnDisk(String url) {
        return (this.memoryCache.get(url) != null) ? (BitmapFactory.decodeFile(this.memoryCache.get(url)) != null) : false;
    }

    /**
     * 将图片字节数据写入磁盘缓存，并在内存缓存中记录其绝对路径。
     */
    public final void saveToDisk(final Context context, final String url, byte[] data) {

        // getDir returns an app-private directory under this name. The file name comes from
        // Hasher.hash(url).
        File dir = context.getDir(StringDecoder.decode(new byte[]{}, 172), Context.MODE_PRIVATE);

        prepareCacheDir(dir);

        try {
            File file = new File(dir.getAbsolutePath(), Hasher.hash(url));

            Logger.log(decrypt2(new byte[]{}, 200), decrypt2(new byte[]{}, 98) + file.getAbsolutePath());

            FileOutputStream fos = new FileOutputStream(file);
            fos.write(data);

            Logger.log(StringDecoder.decode(new byte[]{}, 97), StringDecoder.decode(new byte[]{}, 133) + formatByteCount(file.length()));

            fos.flush();
            fos.close();
            // The path is recorded only after the write and close succeed, so a failed write adds
            // no entry.
            memoryCache.put(url, file.getAbsolutePath());
        } catch (IOException e) {
            Logger.log(decrypt2(new byte[]{}, 25), decrypt2(new byte[]{}, 118) + e.getMessage());
        }
    }

    /**
     * When memoryCache is empty, no entry points at the files already in the directory, so they
     * are deleted before the first save.
     */
    public final void prepareCacheDir(File dir) {
        if (!dir.exists()) {
            dir.mkdirs();
        } else {
            if (memoryCache.size() == 0) {
                File[] files = dir.listFiles();
                if (files != null && files.length > 0) {
                    for (File file : files) {
                        file.delete();
                    }
                }
            }
        }
    }

    /**
     * An unknown URL is reported synchronously on the caller's thread.
     */
    public final void loadFromMemory(final String url, final LoadCallback callback) {
        if (memoryCache != null && memoryCache.get(url) != null)
            ThreadPools.cachedPool.execute(new DiskLoadTask(this, url, callback));
        else
            callback.onLoadError(url, StringDecoder.decode(new byte[]{}, 89));
    }

    /**
     * Does nothing when no listener set exists for url, and in that case the bitmap is not
     * recycled.
     */
    public final void notifyBitmapLoaded(final String url, final Bitmap bitmap) {
        if (callbacks.containsKey(url))
            MainThread.getHandler().post(new Runnable() {
                @Override
                public void run() {
                    CopyOnWriteArraySet<LoadCallback> loadCallbacks = callbacks.get(url);
                    if (loadCallbacks != null && loadCallbacks.size() > 0) {
                        Bitmap mutable = null;
                        for (LoadCallback l : loadCallbacks) {
                            try {
                                // Each listener gets its own mutable RGB_565 copy, because the
                                // source is recycled after the loop and must not be kept by any
                                // listener.
                                mutable = bitmap.copy(Bitmap.Config.RGB_565, true);
                                if (mutable != null) {
                                    l.onBitmapLoaded(url, mutable);
                                } else {
                                    l.onLoadError(url, StringDecoder.decode(new byte[]{}, 125));
                                }
                            } catch (Exception e) {
                                l.onLoadError(url, StringDecoder.decode(new byte[]{}, 61));
                            }
                        }
                        // Clears the set and then removes the key, so the same listeners are never
                        // called twice for one download.
                        loadCallbacks.clear();
                        if (bitmap != null)
                            if (!bitmap.isRecycled())
                                bitmap.recycle();
                    }
                    dropCallbacksOf(BitmapCache.this, url);
                }
            });
    }

    /**
     * Posts to the main thread like notifyBitmapLoaded, and does nothing when no listener set
     * exists for url.
     */
    public final void notifyError(final String url, final String message) {
        if (callbacks.containsKey(url)) {
            MainThread.getHandler().post(new Runnable() {
                @Override
                public void run() {

                    CopyOnWriteArraySet<LoadCallback> loadCallbacks = callbacks.get(url);

                    if (loadCallbacks != null && loadCallbacks.size() > 0) {

                        for (LoadCallback l : loadCallbacks)
                            l.onLoadError(url, message);

                        loadCallbacks.clear();
                    }
                    dropCallbacksOf(BitmapCache.this, url);
                }
            });
        }
    }

    /**
     * Serves one listener from a cached file on ThreadPools.cachedPool. That listener is never in
     * callbacks, so its bitmap is neither copied nor recycled.
     */
    private class DiskLoadTask extends BaseTask {

        private final BitmapCache cache;

        public DiskLoadTask(BitmapCache cache, String url, LoadCallback callback) {
            this.cache = cache;
            this.url = url;
            this.callback = callback;
        }

        @Override
        public void execute() {

            if (new File((String) getMemoryCache(cache).get(url)).exists()) {
                try {
                    Logger.log(decrypt2(new byte[]{}, 217), StringDecoder.decode(new byte[]{}, 98) + getMemoryCache(cache).get(url));
                    final Bitmap bitmap = BitmapFactory.decodeFile((String) getMemoryCache(cache).get(url));
                    Logger.log(decrypt2(new byte[]{}, 180), StringDecoder.decode(new byte[]{}, 23) + (bitmap == null));

                    // When decodeFile returns null, getByteCount throws here and the catch reports
                    // the error.
                    Logger.log(decrypt2(new byte[]{}, 191), StringDecoder.decode(new byte[]{}, 235) + bitmap.getByteCount() + StringDecoder.decode(new byte[]{}, 170) + formatSize(bitmap.getByteCount()));

                    if (bitmap != null) {
                        MainThread.getHandler().post(new NotifyBitmapRunnable(this, bitmap));
                    }
                } catch (Throwable e) {
                    // Errors reach the listener on the worker thread, while success is posted to
                    // the main thread.
                    callback.onLoadError(url, StringDecoder.decode(new byte[]{}, 235));
                    e.printStackTrace();
                }
            } else {
                callback.onLoadError(url, decrypt2(new byte[]{}, 163));
            }
        }

        /**
         * Delivers the decoded bitmap to the task's listener on the main thread and swallows
         * anything the listener throws.
         */
        private class NotifyBitmapRunnable implements Runnable {
            private final DiskLoadTask task;
            private final Bitmap bitmap;

            public NotifyBitmapRunnable(DiskLoadTask task, Bitmap bitmap) {
                this.task = task;
                this.bitmap = bitmap;
            }

            @Override
            public void run() {
                try {
                    task.callback.onBitmapLoaded(task.url, bitmap);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        }

        /**
         * Set by the constructor and read by NotifyBitmapRunnable when it delivers.
         */
        String url;
        LoadCallback callback;
    }
}
