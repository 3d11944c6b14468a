/*
 * Keeps ad assets on disk in four stores: three DiskLruCache instances with byte budgets, and one
 * plain directory whose files are tracked by an in-memory LRU index of paths. Every public lookup
 * first turns the caller's key into a file-safe name with hashKey, so any put and its later
 * contains or get call must pass the same raw key. init must run before use. Until then the store
 * fields are null, and most readers log and return null, false, -1 or "". Image reads open a
 * snapshot, read entry 0 through BitmapFactory or a byte loop, and close the stream and then the
 * snapshot in finally blocks. Async loads hand the key to a worker task.
 */
package com.vivo.mobilead.cache3;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.LruCache;

import com.vivo.mobilead.unified.base.callback.LoadCallback;
import com.vivo.mobilead.util.LoadTask;
import com.vivo.mobilead.util.Logger;
import com.vivo.mobilead.util.ThreadUtil;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;

import ad.util.text.StringDecoder;
import ad.util.text.StringDecryptKt;

/**
 * The private constructor together with InstanceHolder means every caller shares the stores opened
 * by one init call.
 */
public class DiskCache {

    private static final String TAG =
            StringDecryptKt.decrypt2(new byte[]{}, 64);
    /**
     * Has a 20971520-byte (20 MiB) budget and backs every image, bitmap, size, byte and getFile
     * read. It stays null if its open fails.
     */
    private DiskLruCache imageCache;
    /**
     * Has a 10 MiB budget and is used only through putData, containsSecondary and getDataPath.
     */
    private DiskLruCache secondaryCache;
    /**
     * Has a 10 MiB budget and is used only through putResource, containsResource and
     * getResourcePath.
     */
    private DiskLruCache tertiaryCache;
    /**
     * Maps a hashed key to the absolute path of a file in cacheDir. Its capacity is counted in
     * entries, not bytes, because the default LruCache sizeOf counts each entry as 1.
     */
    private LruCache<String, String> pathIndex;
    private File cacheDir;

    private DiskCache() {
    }

    /**
     * The holder class is initialised by the JVM on first access, which builds the single instance
     * lazily and without extra locking.
     */
    public static DiskCache getInstance() {
        return InstanceHolder.get();
    }

    /**
     * Each openCache call catches its own exceptions, so a failure in one store does not stop the
     * later ones. For type 4 the last argument, 50, is an entry count for the in-memory index
     * rather than a byte budget.
     */
    public void init(Context context) {
        openCache(1, context,
                StringDecryptKt.decrypt2(new byte[]{}, 59), 1, 1,
                20971520L);
        openCache(2, context,
                StringDecryptKt.decrypt2(new byte[]{}, 41), 1, 1, 10485760L);
        openCache(3, context, StringDecoder.decode(new byte[]{}, 255), 1, 1,
                10485760L);
        openCache(4, context,
                StringDecryptKt.decrypt2(new byte[]{}, 169), 1, 1,
                50L);
    }

    /**
     * The directory name is appended straight to the cache-dir path with no separator inserted, so
     * the name itself must supply one. The type number selects the field that receives the opened
     * store.
     */
    private void openCache(int type, Context context, String dirName, int valueCount, int cacheSize,
                           long maxSize) {
        String path = context.getCacheDir().getAbsolutePath() + dirName;
        File dir = new File(path);
        // mkdir creates only the last path component and its result is ignored. The exists check
        // that follows decides whether anything gets opened.
        if (!dir.exists()) {
            dir.mkdir();
        }

        // If the directory could not be created, the matching field stays null. Callers then see
        // the "not opened" branches, such as write returning false.
        if (dir.exists()) {
            try {
                if (type == 1) {
                    imageCache = DiskLruCache.open(dir, valueCount, cacheSize, maxSize);
                } else if (type == 2) {
                    secondaryCache = DiskLruCache.open(dir, valueCount, cacheSize, maxSize);
                } else if (type == 3) {
                    tertiaryCache = DiskLruCache.open(dir, valueCount, cacheSize, maxSize);
                } else if (type == 4) {
                    // plain files in this directory are indexed by name in an in-memory LRU
                    cacheDir = dir;
                    pathIndex = new LruCache<String, String>((int) maxSize) {
                        // LruCache calls this on eviction and also when put replaces a key or
                        // remove drops it. Only true evictions delete the file on disk, so
                        // replacing an index entry leaves the old file in place.
                        @Override
                        public void entryRemoved(boolean evicted, String key, String oldValue,
                                                 String newValue) {
                            Logger.logError(TAG, key + StringDecryptKt.decrypt2(new byte[]{},
                                    209) + oldValue + StringDecryptKt.decrypt2(new byte[]{}, 145) + newValue);
                            if (evicted) {
                                FileUtils2.deleteInBackground(oldValue);
                            }
                        }
                    };
                    // Seeds the index from files already on disk so they are found after a
                    // restart. A file's name is its hashed key because putFile names files that
                    // way. With more than 50 files, the ones listed first are evicted, and
                    // therefore deleted, during seeding.
                    File[] files = dir.listFiles();
                    for (File f : files) {
                        pathIndex.put(f.getName(), f.getAbsolutePath());
                    }
                }
            } catch (IOException e) {
                Logger.logError(TAG, StringDecryptKt.decrypt2(new byte[]{}, 196) + e.getMessage());
            } catch (Exception e) {
                Logger.logError(TAG, StringDecoder.decode(new byte[]{}, 120) + e.getMessage());
            }
        }
    }

    /**
     * Every put variant funnels into write with the matching store. They return false if that
     * store never opened.
     */
    public boolean putData(String key, InputStream inputStream) {
        return write(secondaryCache, key, inputStream);
    }

    public boolean putResource(String key, InputStream in) {
        return write(tertiaryCache, key, in);
    }

    public boolean putImage(String key, InputStream in) {
        return write(imageCache, key, in);
    }

    public boolean putFile(String key, InputStream body) {
        try {
            String hash = hashKey(key);
            // An indexed hash returns true at once without reading the body. The caller's stream
            // is then left unread.
            if (!TextUtils.isEmpty(pathIndex.get(hash))) {
                return true;
            }
            String filePath = cacheDir.getAbsolutePath().concat(File.separator).concat(hash);
            // The file is named by the hash alone, so two keys that hash the same would share one
            // path. The path is indexed only when unzip reports success.
            boolean put = FileUtils2.unzip(filePath, body);
            if (put) {
                pathIndex.put(hash, filePath);
                return true;
            }
        } catch (Exception e) {
        }
        // Any exception, including a null index or directory before init, ends here as false and
        // is not logged.
        return false;
    }

    public File getFile(String key) {
        try {
            String hash = hashKey(key);
            // Returns the file behind entry 0 of the image store. An exception, such as the store
            // being null before init, is logged and yields null.
            return imageCache.getFile(hash, 0);
        } catch (Exception e) {
            Logger.logError(TAG, StringDecryptKt.decrypt2(new byte[]{}, 121) + e.getMessage());
            return null;
        } finally {
            DiskLruCache.release(null);
        }
    }

    /**
     * Checks the index first, then falls back to a disk check so a file that exists but is not
     * indexed gets re-indexed. Returns "" when neither finds it.
     */
    public String getFilePath(String key) {
        String md5 = hashKey(key);
        String path = pathIndex.get(md5);
        if (!TextUtils.isEmpty(path)) {
            return path;
        }
        String filePath = cacheDir.getAbsolutePath().concat(File.separator).concat(md5);
        File file = new File(filePath);
        if (file.exists()) {
            filePath = file.getAbsolutePath();
            pathIndex.put(md5, filePath);
            return filePath;
        }
        return "";
    }

    /**
     * Produces the name used for every store entry and indexed file, so the same raw key always
     * maps to the same name. Null or empty input gives "".
     */
    public String hashKey(String key) {
        if (TextUtils.isEmpty(key)) {
            return "";
        }
        String cacheKey;
        try {
            final MessageDigest digest = MessageDigest.getInstance(StringDecryptKt.decrypt2(new byte[]{}, 63));
            digest.update(key.getBytes());
            // Each digest byte becomes two lowercase hex characters through toHex, so a 16-byte
            // digest gives a 32-character name.
            cacheKey = toHex(digest.digest());
        } catch (NoSuchAlgorithmException e) {
            // If the digest is unavailable, the name falls back to decimal String.hashCode. That
            // value can be negative, such as "-12345", and is far more likely to collide.
            cacheKey = String.valueOf(key.hashCode());
        } catch (Exception e) {
            cacheKey = String.valueOf(key.hashCode());
        }
        return cacheKey;
    }

    public boolean containsResource(String key) {
        return exists(tertiaryCache, key);
    }

    public boolean containsImage(String key) {
        return exists(imageCache, key);
    }

    public boolean containsSecondary(String key) {
        return exists(secondaryCache, key);
    }

    /**
     * Null or empty input returns null, not an empty list. Otherwise it keeps, in input order and
     * with duplicates, the URLs that have no image entry. For example, ["a","b"] with only "a"
     * cached gives ["b"].
     */
    public ArrayList<String> filterUncached(ArrayList<String> urls) {
        if (urls == null || urls.isEmpty()) {
            return null;
        }
        ArrayList<String> temUrls = new ArrayList<>();
        for (String url : urls) {
            if (!containsImage(url)) {
                temUrls.add(url);
            }
        }
        return temUrls;
    }

    public String getResourcePath(Context context, String key) {
        if (containsResource(key)) {
            try {
                // The path is assembled from fixed segments plus the hash rather than asked of the
                // store. It stays valid only while those segments match the store's directory and
                // its entry file naming.
                return context.getCacheDir().getAbsolutePath() + StringDecoder.decode(new byte[]{}, 48) + StringDecoder.decode(new byte[]{}, 159) + hashKey(key) + StringDecoder.decode(new byte[]{}, 92);
            } catch (Exception e) {
                Logger.logError(TAG, StringDecryptKt.decrypt2(new byte[]{}, 212) + e.getMessage());
            }
        }
        return "";
    }

    public String getDataPath(Context context, String key) {
        // Follows the same rule as getResourcePath: "" unless the secondary store holds the key,
        // then a path built from fixed segments and the hash.
        if (containsSecondary(key)) {
            try {
                return context.getCacheDir().getAbsolutePath() + StringDecryptKt.decrypt2(new byte[]{}, 68) + StringDecryptKt.decrypt2(new byte[]{}, 136) + hashKey(key) + StringDecryptKt.decrypt2(new byte[]{}, 245);
            } catch (Exception e) {
                Logger.logError(TAG, StringDecryptKt.decrypt2(new byte[]{}, 136) + e.getMessage());
            }
        }
        return "";
    }

    public int[] getImageSize(String key) {
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        if (imageCache == null) {
            Logger.logError(TAG, StringDecryptKt.decrypt2(new byte[]{}, 39));
            return null;
        }
        DiskLruCache.Snapshot snapshot = null;
        InputStream in = null;
        int[] result = null;
        try {
            String safeKey = hashKey(key);
            snapshot = imageCache.get(safeKey);
            if (snapshot == null) {
                return null;
            }
            in = snapshot.getInputStream(0);
            BitmapFactory.Options opts = new BitmapFactory.Options();
            // With inJustDecodeBounds set, only the image header is parsed and no pixel memory is
            // allocated. If the data cannot be decoded, BitmapFactory leaves outWidth and
            // outHeight at -1.
            opts.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(in, null, opts);
            // The result is {width, height}. It stays null when the key is empty, the store is
            // missing, no entry exists, or an exception occurs.
            result = new int[]{opts.outWidth, opts.outHeight};
        } catch (Exception e) {
            Logger.logError(TAG, StringDecoder.decode(new byte[]{}, 225) + e.getMessage());
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (Exception e) {
                    Logger.logError(TAG, StringDecoder.decode(new byte[]{}, 236) + e.getMessage());
                }
            }
            if (snapshot != null) {
                try {
                    snapshot.close();
                } catch (Exception e) {
                    Logger.logError(TAG, StringDecryptKt.decrypt2(new byte[]{}, 127) + e.getMessage());
                }
            }
        }
        return result;
    }

    public int getSize(String key) {
        if (TextUtils.isEmpty(key)) {
            return -1;
        }

        DiskLruCache.Snapshot snapshot = null;
        InputStream in = null;
        int size = -1;
        try {
            if (imageCache == null) {
                return size;
            }
            snapshot = imageCache.get(hashKey(key));
            if (snapshot == null) {
                return size;
            }
            in = snapshot.getInputStream(0);
            if (in == null) {
                return -1;
            }
            // Returns the stream's available() count at open time. It returns -1 for an empty key,
            // a missing store, a missing entry or a null stream, and keeps -1 if an exception is
            // thrown earlier.
            size = in.available();
        } catch (Exception e) {
            Logger.logVerbose(TAG, StringDecoder.decode(new byte[]{}, 66) + e.getMessage());
        } finally {
            try {
                IoUtils.closeQuietly(in);
                IoUtils.closeQuietly(snapshot);
            } catch (Exception e) {
                Logger.logVerbose(TAG, StringDecryptKt.decrypt2(new byte[]{}, 74) + e.getMessage());
            }
        }
        return size;
    }

    public Bitmap getBitmap(String key) {
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        if (imageCache == null) {
            Logger.logError(TAG, StringDecoder.decode(new byte[]{}, 67));
            return null;
        }
        DiskLruCache.Snapshot snapshot = null;
        InputStream inputStream = null;
        Bitmap bitmap = null;
        try {
            String safeKey = hashKey(key);
            snapshot = imageCache.get(safeKey);
            if (snapshot != null) {
                inputStream = snapshot.getInputStream(0);
                // A full decode of entry 0. Bitmap stays null when there is no entry or the bytes
                // are not a decodable image.
                bitmap = BitmapFactory.decodeStream(inputStream);
            }
        } catch (Exception e) {
            Logger.logError(TAG, StringDecoder.decode(new byte[]{}, 236) + e.getMessage());
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception e) {
                    Logger.logError(TAG, StringDecryptKt.decrypt2(new byte[]{}, 87) + e.getMessage());
                }
            }
            if (snapshot != null) {
                try {
                    snapshot.close();
                } catch (Exception e) {
                    Logger.logError(TAG, StringDecryptKt.decrypt2(new byte[]{}, 241) + e.getMessage());
                }
            }
        }

        return bitmap;
    }

    public void loadAsyncOrFail(String key, int priority, LoadCallback callback) {
        // With no usable key or no image store, the callback gets null at once on the calling
        // thread. Without a callback, the task is still scheduled.
        if ((TextUtils.isEmpty(key) || imageCache == null) && callback != null) {
            callback.onResult(key, null);
            return;
        }
        // The priority is passed to LoadTask unchanged, and the result arrives through the
        // callback from the worker.
        ThreadUtil.runOnWorker(new LoadTask(key, priority, callback));
    }

    public byte[] readBytes(String key) {
        byte[] dataByte = null;
        DiskLruCache.Snapshot snapshot = null;
        InputStream in = null;
        ByteArrayOutputStream outputStream = null;
        try {
            String safeKey = hashKey(key);
            snapshot = imageCache.get(safeKey);
            in = snapshot.getInputStream(0);
            if (in != null) {
                outputStream = new ByteArrayOutputStream();
                // The buffer is sized to the entry's recorded length. The loop still runs until
                // read returns -1, so short reads are collected. For example, a 4096-byte entry
                // may arrive in several chunks of up to 4096 bytes.
                int fileSize = (int) snapshot.getLength(0);
                byte[] buffer = new byte[fileSize];
                in.mark(fileSize);
                int readCount;
                while ((readCount = in.read(buffer, 0, fileSize)) != -1) {
                    outputStream.write(buffer, 0, readCount);
                }
                outputStream.flush();
                // Returns null when anything throws. The snapshot is released and both streams are
                // closed in finally.
                dataByte = outputStream.toByteArray();
            }
        } catch (Exception e) {
            Logger.logError(TAG, StringDecoder.decode(new byte[]{}, 70) + e.getMessage());
        } finally {
            DiskLruCache.release(snapshot);
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (Exception e) {
                    Logger.logError(TAG, StringDecryptKt.decrypt2(new byte[]{}, 215) + e.getMessage());
                }
            }
            if (in != null) {
                try {
                    in.close();
                } catch (Exception e) {
                    Logger.logError(TAG, StringDecoder.decode(new byte[]{}, 153) + e.getMessage());
                }
            }
        }
        return dataByte;
    }

    public Bitmap getSampledBitmap(String key, int sampleSize) {
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        if (imageCache == null) {
            Logger.logError(TAG, StringDecoder.decode(new byte[]{}, 236));
            return null;
        }
        DiskLruCache.Snapshot snapshot = null;
        InputStream inputStream = null;
        Bitmap bitmap = null;
        try {
            String safeKey = hashKey(key);
            snapshot = imageCache.get(safeKey);
            if (snapshot != null) {
                // Only values above 1 set inSampleSize. For example, 4 decodes at about a quarter
                // of the width and height. Any value of 1 or less takes the plain full decode.
                if (sampleSize > 1) {
                    inputStream = snapshot.getInputStream(0);
                    BitmapFactory.Options opts = new BitmapFactory.Options();
                    opts.inJustDecodeBounds = false;
                    opts.inSampleSize = sampleSize;
                    bitmap = BitmapFactory.decodeStream(inputStream, null, opts);
                } else {
                    inputStream = snapshot.getInputStream(0);
                    bitmap = BitmapFactory.decodeStream(inputStream);
                }
            }
        } catch (Exception e) {
            Logger.logError(TAG, StringDecoder.decode(new byte[]{}, 155) + e.getMessage());
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception e) {
                    Logger.logError(TAG, StringDecoder.decode(new byte[]{}, 157) + e.getMessage());
                }
            }
            if (snapshot != null) {
                try {
                    snapshot.close();
                } catch (Exception e) {
                    Logger.logError(TAG, StringDecoder.decode(new byte[]{}, 207) + e.getMessage());
                }
            }
        }
        return bitmap;
    }

    /**
     * Returns 1 unless the key is non-empty and at least one render dimension is non-zero. The
     * result is meant to be passed to getSampledBitmap.
     */
    public int calculateSampleSize(String key, float renderWidth, float renderHeight) {
        int sampleSize = 1;
        if (!TextUtils.isEmpty(key) && (renderWidth != 0 || renderHeight != 0)) {
            if (imageCache == null) {
                Logger.logError(TAG, StringDecoder.decode(new byte[]{}, 199));
                return sampleSize;
            }
            DiskLruCache.Snapshot snapshot = null;
            InputStream in = null;
            try {
                String safeKey = hashKey(key);
                snapshot = imageCache.get(safeKey);
                if (snapshot != null) {
                    in = snapshot.getInputStream(0);
                    BitmapFactory.Options opts = new BitmapFactory.Options();
                    opts.inJustDecodeBounds = true;
                    BitmapFactory.decodeStream(in, null, opts);
                    // A zero render dimension gives a scale of 1 on that axis. Because the minimum
                    // is taken, one zero dimension caps the result at 1.
                    int widthScale = renderWidth == 0 ? 1 : (int) Math.floor(opts.outWidth / renderWidth);
                    int heightScale = renderHeight == 0 ? 1 : (int) Math.floor(opts.outHeight / renderHeight);
                    // The smaller axis wins so neither side falls below its render size. For
                    // example, a 1080x1920 image rendered at 300x400 gives floor(3.6)=3 and
                    // floor(4.8)=4, so the result is 3.
                    sampleSize = Math.min(widthScale, heightScale);
                    if (sampleSize > 1) {
                        return sampleSize;
                    }
                }
                // A missing entry, undecodable bounds (outWidth -1 gives a negative scale) or a
                // scale of 0 all come back as 1. The finally block closes the stream and snapshot
                // before any of these returns.
                return 1;
            } catch (Exception e) {
                Logger.logError(TAG, StringDecoder.decode(new byte[]{}, 25) + e.getMessage());
            } finally {
                if (in != null) {
                    try {
                        in.close();
                    } catch (Exception e) {
                        Logger.logError(TAG, StringDecryptKt.decrypt2(new byte[]{}, 155) + e.getMessage());
                    }
                }
                if (snapshot != null) {
                    try {
                        snapshot.close();
                    } catch (Exception e) {
                        Logger.logError(TAG, StringDecryptKt.decrypt2(new byte[]{}, 165) + e.getMessage());
                    }
                }
            }
        }
        return sampleSize;
    }

    /**
     * Behaves exactly like loadAsyncOrFail: an immediate null result when there is no key or no
     * store, otherwise a LoadTask on a worker.
     */
    public void loadAsync(String key, int priority, LoadCallback callback) {
        if ((TextUtils.isEmpty(key) || imageCache == null) && callback != null) {
            callback.onResult(key, null);
            return;
        }
        ThreadUtil.runOnWorker(new LoadTask(key, priority, callback));
    }

    public boolean write(DiskLruCache diskLruCache, String key, InputStream in) {
        if (diskLruCache == null) {
            Logger.logError(TAG, StringDecoder.decode(new byte[]{}, 181));
            return false;
        }
        boolean success = false;
        String safeKey = hashKey(key);
        DiskLruCache.Editor editor = null;
        BufferedOutputStream outputStream = null;
        BufferedInputStream inputStream = null;
        try {
            editor = diskLruCache.edit(safeKey);
            // When edit gives no editor, nothing is written and the result stays false, but the
            // store is still flushed below.
            if (editor != null) {
                outputStream = new BufferedOutputStream(editor.newOutputStream(0), 8 * 1024);
                inputStream = new BufferedInputStream(in, 8 * 1024);

                int byteRead;
                // Copies one byte at a time. The two 8 KiB buffers keep that from turning into a
                // system call per byte.
                while ((byteRead = inputStream.read()) != -1) {
                    outputStream.write(byteRead);
                }
                // success is set only after commit returns. A failure while copying leaves it
                // false.
                editor.commit();
                success = true;
            }
            diskLruCache.flush();
        } catch (IOException e) {
            Logger.logError(TAG, StringDecryptKt.decrypt2(new byte[]{}, 193) + e.getMessage());
            // Only an IOException aborts the open editor. Other exceptions are logged without an
            // abort.
            if (editor != null) {
                try {
                    editor.abort();
                } catch (Exception e2) {
                    Logger.logError(TAG, StringDecoder.decode(new byte[]{}, 14) + e.getMessage());
                }
            }
        } catch (Exception e) {
            Logger.logError(TAG, StringDecryptKt.decrypt2(new byte[]{}, 116) + e.getMessage());
        } finally {
            try {
                // Closing the buffered input also closes the caller's stream, so the caller must
                // not reuse it after a put.
                IoUtils.closeQuietly(outputStream);
                IoUtils.closeQuietly(inputStream);
            } catch (Exception e) {
                Logger.logError(TAG, StringDecoder.decode(new byte[]{}, 181) + e.getMessage());
            }
        }
        return success;
    }

    public boolean exists(DiskLruCache diskLruCache, String key) {
        if (TextUtils.isEmpty(key)) {
            return false;
        }

        if (diskLruCache == null) {
            Logger.logError(TAG, StringDecryptKt.decrypt2(new byte[]{}, 173));
            return false;
        }

        boolean exists = false;
        DiskLruCache.Snapshot snapshot = null;
        try {
            String safeKey = hashKey(key);
            if (TextUtils.isEmpty(safeKey)) {
                return false;
            }
            snapshot = diskLruCache.get(safeKey);
            // The snapshot is opened only to test presence and is closed on both paths before
            // returning. Any exception counts as absent.
            exists = snapshot != null;
            if (exists) {
                if (snapshot != null) {
                    try {
                        snapshot.close();
                    } catch (Exception e) {
                        Logger.logError(TAG, StringDecoder.decode(new byte[]{}, 92) + e.getMessage());
                    }
                }
                return true;
            }
            if (snapshot != null) {
                try {
                    snapshot.close();
                } catch (Exception e) {
                    Logger.logError(TAG, StringDecryptKt.decrypt2(new byte[]{}, 5) + e.getMessage());
                }
            }
            return false;
        } catch (IOException e) {
            Logger.logError(TAG, StringDecoder.decode(new byte[]{}, 136) + e.getMessage());
            return false;
        } catch (Exception e) {
            Logger.logError(TAG, StringDecoder.decode(new byte[]{}, 125) + e.getMessage());
            return false;
        }
    }

    private String toHex(byte[] bytes) {
        if (bytes == null) return "";
        StringBuilder ret = new StringBuilder();

        for (int i = 0; i < bytes.length; ++i) {
            // Masking with 0xFF stops sign extension, so byte -1 becomes "ff" rather than
            // "ffffffff".
            String s = Integer.toHexString(bytes[i] & 0xFF);
            // Single-digit values are padded so each byte takes exactly two characters. For
            // example, byte 10 becomes "0a".
            if (s.length() == 1) {
                ret.append('0');
            }
            ret.append(s);
        }

        return ret.toString();
    }

    /**
     * Holds the one DiskCache created when this class is first loaded.
     */
    public static class InstanceHolder {
        private static final DiskCache instance = new DiskCache();

        public static DiskCache get() {
            return instance;
        }
    }
}
