/*
 * Keeps a size- and age-bounded disk cache of downloaded files. Files are tracked by an in-memory
 * map keyed by a hex digest of each URL and saved as an append-only index log in the app cache
 * directory. restore must run first: it replays the log into the map, creates the cache directory
 * and trims stale or excess entries. cacheFile then moves a finished download from its backup path
 * into the cache path and records an entry, while readFile and reserveSpace check a URL against
 * the map and DownloadHelper. Changes made by cacheFile and trimCache also append a log line, so
 * replaying the log rebuilds the map.
 */
package com.vivo.mobilead.cache2;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import com.vivo.ic.dm.GlobalConfigManager;
import com.vivo.mobilead.download.DownloadHelper;
import com.vivo.mobilead.unified.base.annotation.NonNull;
import com.vivo.mobilead.util.IdUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import ad.util.text.StringDecoder;
import ad.util.text.StringDecryptKt;

public class FileCacheManager {
    /**
     * Created eagerly at class load, so getInstance needs no locking and always returns this one
     * object.
     */
    private static FileCacheManager instance = new FileCacheManager();
    /**
     * Zero-length array used only as a monitor; cacheFile and restore hold it so that map updates
     * and index appends happen together.
     */
    private static final byte[] LOCK = new byte[0];

    /**
     * LinkedHashMap keeps insertion order, which trimCache uses as eviction order: a key put again
     * without removal keeps its old position, while a key removed and put again moves to the end.
     */
    private final Map<String, CacheEntry> entries;

    private FileCacheManager() {
        entries = Collections.synchronizedMap(new LinkedHashMap<String, CacheEntry>());
    }

    public static FileCacheManager getInstance() {
        return instance;
    }

    /**
     * Default limit is 3 * 1000 * 1024 = 3,072,000 bytes, compared against the summed sizes of
     * unexpired entries.
     */
    private long maxSize = 3 * 1000 * 1024;
    /**
     * 72 hours in milliseconds, 259,200,000; an entry older than this is deleted on the next trim.
     */
    private long expireTime = 72L * 60L * 60L * 1000L;
    private long totalSize;

    /**
     * Converts kilobytes to bytes in long arithmetic, e.g. 500 gives 512,000. A negative value
     * falls back to 1024 bytes, while 0 sets a limit of 0, so a trim with two or more entries then
     * evicts until one is left.
     */
    public void setMaxSizeKb(int kb) {
        if (kb < 0) {
            maxSize = 1024;
        } else {
            maxSize = kb * 1024L;
        }
    }

    /**
     * Zero or negative falls back to one minute; otherwise 30 gives 30 * 60 * 1000 = 1,800,000 ms.
     */
    public void setExpireMinutes(int minutes) {
        if (minutes <= 0) {
            expireTime = 60 * 1000L;
        } else {
            expireTime = minutes * 60 * 1000L;
        }
    }

    /**
     * Clamps to 1..50 before handing the value to the download manager, so 0 becomes 1 and 80
     * becomes 50.
     */
    public void setMaxConcurrentDownloads(int count) {
        if (count < 1) {
            count = 1;
        }
        if (count > 50) {
            count = 50;
        }
        GlobalConfigManager.getInstance().setConcurrentDownloadsAllowed(count);
    }

    public void restore(Context context) {
        // Resets the download limit to 10 on every restore, overriding any earlier
        // setMaxConcurrentDownloads call, so a custom limit must be set after restore.
        GlobalConfigManager.getInstance().setConcurrentDownloadsAllowed(10);
        // Order matters: the map must be loaded from the index before trimCache has anything to
        // expire or evict.
        synchronized (LOCK) {
            loadIndex(context, entries);
            createCacheDir(context);
            trimCache(context);
        }
    }

    public boolean cacheFile(Context context, String url, long fileSize) {
        // Rejects a null context, an empty URL or a non-positive size without touching the map or
        // disk.
        if (context == null || TextUtils.isEmpty(url) || fileSize <= 0) {
            return false;
        }

        // The encoded name locates the file on disk and the digest keys the map and index; both
        // derive from the URL, so a repeat call finds the same entry.
        String fileName = DownloadHelper.encodeFileName(url);
        String fileKey = IdUtils.hexDigest(url);

        CacheEntry newEntry = createEntry(fileName, fileKey, fileSize);

        synchronized (LOCK) {
            // Trimming first can drop an expired entry for this key, in which case the branch
            // below treats the URL as new.
            trimCache(context);
            CacheEntry existEntry = entries.get(fileKey);

            if (existEntry != null) {
                // A size mismatch marks the cached file as stale. The old entry is logged with its
                // own state, its file is deleted and its key is dropped before the new download is
                // moved in. If the move then fails, false is returned and no entry remains for
                // this key.
                if (!isWithinTolerance(existEntry.size, fileSize)) {
                    existEntry.state = StringDecoder.decrypt2(new byte[]{}, 2);
                    existEntry.timestamp = System.currentTimeMillis();

                    deleteFile(context, fileName);
                    appendEntry(context , existEntry);
                    entries.remove(fileKey);
                    boolean moveSuccess = moveCacheFile(context, url);
                    if(!moveSuccess){
                        return false;
                    }
                    updateEntry(newEntry, StringDecoder.decrypt2(new byte[]{}, 220), fileKey,context);
                } else {
                    // Matching size: nothing moves on disk; the fresh entry replaces the old one
                    // with a new timestamp, which restarts its expiry clock.
                    updateEntry(newEntry, StringDecryptKt.decrypt(new byte[]{}, 201), fileKey,context);
                }
            } else {
                // Unknown key: the entry is recorded only after the backup file has been renamed
                // into the cache path.
                boolean moveSuccess = moveCacheFile(context, url);
                if(!moveSuccess){
                    return false;
                }
                updateEntry(newEntry, StringDecoder.decrypt2(new byte[]{}, 27), fileKey ,context);
            }
        }

        return true;
    }


    /**
     * Sets the state, replaces any map entry under the key, then logs the entry so that a later
     * loadIndex restores it.
     */
    private void updateEntry(CacheEntry entry,String state,String key,Context context) {
        entry.state = state;
        entries.put(key,entry);
        appendEntry(context, entry);
    }

    // Sizes within 10 bytes of each other count as the same file.
    private boolean isWithinTolerance(long size1, long size2) {
        // Bounds are exclusive: with size2 = 100, sizes 91 to 109 match while 90 and 110 do not.
        return size1 > (size2 - 10) && size1 < (size2 + 10);
    }

    private CacheEntry createEntry(String name, String key, long size) {
        CacheEntry entry = new CacheEntry();
        entry.fileName = name;
        entry.key = key;
        entry.size = size;
        entry.timestamp = System.currentTimeMillis();
        return entry;
    }

    /**
     * Checks only metadata: a map entry within the size tolerance plus DownloadHelper's
     * completeness check; no file contents are read, and the synchronized map is read without
     * LOCK.
     */
    public boolean readFile(Context context, String url, long fileSize) {
        String key = IdUtils.hexDigest(url);
        CacheEntry entry = entries.get(key);
        return entry != null && isWithinTolerance(entry.size, fileSize)
                && DownloadHelper.isDownloadComplete(context, url, fileSize);
    }

    /**
     * A size mismatch deletes the downloaded file through DownloadHelper and returns false; a
     * match changes nothing.
     */
    public boolean reserveSpace(Context context, String url, long size) {
        boolean match = DownloadHelper.isFileSizeMatch(context, url, size);
        if (!match) {
            DownloadHelper.deleteFile(url);
            return false;
        }
        return true;
    }

    // Drops expired entries first, then evicts the oldest ones while the cache exceeds maxSize.
    private void trimCache(Context context) {
        // With no entries, totalSize keeps its previous value.
        if (entries == null || entries.size() == 0) {
            return;
        }

        // In the first pass, expired entries whose file was deleted are logged and removed. An
        // expired entry whose delete fails stays in the map but is not counted toward totalSize.
        totalSize = 0;
        Iterator<String> keyIterator = entries.keySet().iterator();
        while (keyIterator.hasNext()) {
            String key = keyIterator.next();
            CacheEntry entry = entries.get(key);
            if (entry == null) {
                continue;
            }
            long life = System.currentTimeMillis() - entry.timestamp;
            if (life > expireTime) {
                boolean delete = deleteFile(context, entry.fileName);

                if (delete) {
                    entry.state = StringDecryptKt.decrypt(new byte[]{}, 3);
                    entry.timestamp = System.currentTimeMillis();

                    appendEntry(context, entry);
                    keyIterator.remove();
                }
                continue;
            }
            totalSize += entry.size;
        }

        int entrySize = entries.size();
        // Requires at least two entries, and the loop stops when one remains, so size eviction
        // never empties the map.
        if (totalSize > maxSize && entrySize > 1) {
            Iterator<Map.Entry<String, CacheEntry>> iterator = entries.entrySet().iterator();

            // Walks in insertion order. With the default limit and entries of 2,000,000 then
            // 1,500,000 bytes, the total of 3,500,000 exceeds 3,072,000, so the first is evicted
            // and the loop stops at 1,500,000.
            while (iterator.hasNext()) {
                CacheEntry entry = iterator.next().getValue();
                if (entry == null) {
                    continue;
                }

                boolean delete = deleteFile(context, entry.fileName);

                if (delete) {
                    iterator.remove();
                    entrySize -= 1;

                    entry.timestamp = System.currentTimeMillis();
                    entry.state = StringDecryptKt.decrypt(new byte[]{}, 228);

                    appendEntry(context, entry);
                } else {
                    // An entry whose file cannot be deleted is kept and its size still counts, so
                    // eviction moves on to the next one.
                    continue;
                }

                totalSize -=  entry.size;
                if (totalSize <= maxSize) {
                    break;
                }

                if(entrySize == 1) {
                    break;
                }
            }
            return;
        }
        // Without eviction totalSize is reset to 0; after eviction it holds the remaining total.
        totalSize = 0;
    }

    /**
     * Returns "" for missing input; otherwise the path is the app cache directory plus a decoded
     * segment and the encoded file name.
     */
    private String getFilePath(Context context, String fileName) {
        if (context == null || TextUtils.isEmpty(fileName)) {
            return "";
        }
        String path = context.getCacheDir() + StringDecoder.decrypt2(new byte[]{}, 191) + DownloadHelper.encodeFileName(fileName);

        // Below Android N the path points under external storage instead; if building it throws,
        // the cache-directory path is kept.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                try {
                    path = Environment.getExternalStorageDirectory().getPath() + StringDecoder.decrypt2(new byte[]{}, 227) + StringDecoder.decrypt2(new byte[]{}, 110) + DownloadHelper.encodeFileName(fileName);
                } catch (Exception e) {
                }
        }
        return path;
    }

    /**
     * Downloads are staged here before moveCacheFile renames them to the path from getFilePath.
     */
    private String getBackupFilePath(Context context, String fileName) {
        if (context == null || TextUtils.isEmpty(fileName)) {
            return "";
        }
        return context.getCacheDir() + StringDecryptKt.decrypt(new byte[]{}, 35) + DownloadHelper.encodeFileName(fileName);
    }

    /**
     * Returns false when the staged file is absent, the rename fails or any exception occurs.
     */
    private boolean moveCacheFile(Context context, String fileName) {
        try {
            File file = new File(getBackupFilePath(context,fileName));
            File newFile = new File(getFilePath(context, fileName));
            if (file.exists()) {
                return file.renameTo(newFile);
            }
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * Resolves the path through DownloadHelper.getDownloadPath; returns false if the file is
     * missing or the delete throws.
     */
    private boolean deleteFile(Context context, String fileName) {
        String filePath = DownloadHelper.getDownloadPath(context, fileName);
        File file = new File(filePath);
        try {
            return file.delete();
        } catch (Exception e) {
            return false;
        }
    }

    private boolean createCacheDir(Context context) {
        if (context == null) {
            return false;
        }
        String dirPath = context.getCacheDir() + StringDecryptKt.decrypt(new byte[]{}, 14);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            // Cleared first so that a failure to read external storage leaves the path empty and
            // no directory is made.
            dirPath = "";
            try {
                dirPath = Environment.getExternalStorageDirectory().getPath() + StringDecoder.decrypt2(new byte[]{}, 244) + StringDecryptKt.decrypt(new byte[]{}, 25);
            } catch (Exception e) {
            }
        }

        boolean mkdir = false;
        if (!TextUtils.isEmpty(dirPath)) {
            File dirFile = new File(dirPath);
            try {
                // mkdirs also returns false when the directory already exists, and restore ignores
                // the result.
                mkdir = dirFile.mkdirs();
            } catch (Exception e) {
            }
        }
        return mkdir;
    }

    /**
     * Gives the same path on every call for a context; appendEntry and loadIndex both use it.
     */
    private String getIndexPath(@NonNull Context context) {
        return context.getCacheDir() + StringDecoder.decrypt2(new byte[]{}, 42)
                + StringDecryptKt.decrypt(new byte[]{}, 151);
    }

    private boolean ensureIndexFile(Context context) {
        if (context == null) {
            return false;
        }
        String indexPath = getIndexPath(context);
        File indexFile = new File(indexPath);
        if (indexFile.exists()) {
            return true;
        }
        try {
            return indexFile.createNewFile();
        } catch (Exception e) {
            return false;
        }
    }

    // Appends one line to the index: state, file name, key, size and timestamp.
    private void appendEntry(Context context, CacheEntry entry) {
        // Returns silently on null input, on failure to create the index, or on any write error,
        // so a lost line only shows on the next load.
        if (context == null || entry == null) {
            return;
        }

        File indexFile = new File(getIndexPath(context));
        if (!ensureIndexFile(context)) {
            return;
        }

        FileWriter fw = null;
        try {
            StringBuilder cacheBuilder = new StringBuilder();
            // Fields are written in the order parseEntry reads them back: state, name, key, size,
            // timestamp, joined by decoded separators.
            cacheBuilder.append(entry.state).append(StringDecoder.decrypt2(new byte[]{}, 54)).append(entry.fileName).append(StringDecoder.decrypt2(new byte[]{}, 12))
                    .append(entry.key).append(StringDecoder.decrypt2(new byte[]{}, 174)).append(entry.size).append(StringDecoder.decrypt2(new byte[]{}, 10))
                    .append(entry.timestamp);

            // Append mode keeps earlier lines; when the log is replayed, the last line for a key
            // decides its fate.
            fw = new FileWriter(indexFile, true);
            fw.write(cacheBuilder.toString() + StringDecryptKt.decrypt(new byte[]{}, 122));
        } catch (Exception e) {
        } finally {
            try {
                if (fw != null) {
                    fw.close();
                }
            } catch (Exception ignore) {
            }
        }
    }

    /**
     * Rejects malformed lines: parseEntry leaves unparsed fields null or 0, so a missing field or
     * a non-positive size or timestamp fails here.
     */
    private boolean isValidEntry(CacheEntry entry) {
        if (entry == null) {
            return false;
        }
        return !TextUtils.isEmpty(entry.state)
                && !TextUtils.isEmpty(entry.fileName)
                && !TextUtils.isEmpty(entry.key)
                && entry.size > 0 && entry.timestamp > 0;
    }

    // Replays the index log into the map; a long log is rewritten with only the live entries.
    private void loadIndex(Context context, Map<String, CacheEntry> entries) {
        if (context == null || entries == null) {
            return;
        }

        File indexFile = new File(getIndexPath(context));
        // With no index yet, an empty one is created and the map is left unchanged.
        if (!indexFile.exists()) {
            ensureIndexFile(context);
            return;
        }

        FileReader fr = null;
        // Any read error ends loading silently; entries already replayed stay in the map.
        try {
            fr = new FileReader(indexFile);
            BufferedReader br = new BufferedReader(fr);

            String line;
            CacheEntry entry;
            int count = 0;
            while (true) {
                line = br.readLine();
                // readLine returns null at end of file, which isEmpty treats as empty, so reading
                // stops there or at the first blank line.
                if (TextUtils.isEmpty(line)) {
                    break;
                }

                // Counts every line read, valid or not, to decide on compaction below.
                count++;
                entry = parseEntry(line);
                if (!isValidEntry(entry)) {
                    continue;
                }

                // Two decoded states mark a key as gone, so a later removal line cancels an
                // earlier put for the same key.
                if (StringDecoder.decrypt2(new byte[]{}, 93).equals(entry.state)
                        || StringDecryptKt.decrypt(new byte[]{}, 183).equals(entry.state)) {
                    entries.remove(entry.key);
                } else {
                    entries.put(entry.key, entry);
                }
            }

            // Once the log exceeds 500 lines and live entries remain, it is deleted and recreated
            // with one line per live entry, all given the same decoded state. If the delete fails,
            // the log stays as it was.
            if (count > 500 && entries.size() > 0
                    && indexFile.delete()
                    && ensureIndexFile(context)) {
                Iterator itr = entries.keySet().iterator();
                while (itr.hasNext()) {
                    CacheEntry item = entries.get((String) itr.next());
                    if (item != null) {
                        item.state = StringDecryptKt.decrypt(new byte[]{}, 106);
                        appendEntry(context, item);
                    }
                }
            }
        } catch (Exception ignore) {
        } finally {
            try {
                if (fr != null) {
                    fr.close();
                }
            } catch (Exception ignore) {
            }
        }
    }

    /**
     * Splits the line on the decoded separator, which String.split treats as a regular expression,
     * and assigns parts by position. Empty parts are skipped, parts past the fifth are ignored,
     * and a number that fails to parse leaves that field at 0; a non-null entry is always
     * returned.
     */
    private CacheEntry parseEntry(String text) {
        CacheEntry entry = null;
        String[] parts = text.split(StringDecryptKt.decrypt(new byte[]{}, 50));
        if (parts != null) {
            entry = new CacheEntry();
            for (int i = 0; i < parts.length; i++) {
                String part = parts[i];
                if (TextUtils.isEmpty(part)) {
                    continue;
                }

                try {
                    switch (i) {
                        case 0:
                            entry.state = part;
                            break;
                        case 1:
                            entry.fileName = part;
                            break;
                        case 2:
                            entry.key = part;
                            break;
                        case 3:
                            entry.size = Long.parseLong(part);
                            break;
                        case 4:
                            entry.timestamp = Long.parseLong(part);
                            break;
                        default:
                            break;
                    }
                } catch (Exception e) {
                }
            }
        }
        return entry;
    }
}
