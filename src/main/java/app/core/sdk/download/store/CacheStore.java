package app.core.sdk.download.store;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.File;
import java.util.zip.CRC32;

/**
 * The download cache: for each url, the file it was saved to, how far it got, and the cache record
 * (key, id, days kept, type) it was downloaded under.
 */
public class CacheStore {
    private static CacheStore instance;
    private final SharedPreferences prefs;

    private CacheStore(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("download_cache", Context.MODE_PRIVATE);
    }

    public static synchronized CacheStore getInstance(Context context) {
        if (instance == null) {
            instance = new CacheStore(context);
        }
        return instance;
    }

    /** A task key for the bytes (CRC-32). */
    public long hash(byte[] data) {
        CRC32 crc = new CRC32();
        crc.update(data);
        return crc.getValue();
    }

    public void putFile(File file, String url) {
        prefs.edit().putString(url + "#file", file.getPath()).apply();
    }

    public File getFile(String url) {
        String path = prefs.getString(url + "#file", null);
        return path == null ? null : new File(path);
    }

    public void updateProgress(int percent, String url) {
        prefs.edit().putInt(url + "#progress", percent).apply();
    }

    /** The state of the last download action (FileActionReceiver). */
    public void updateStatus(int status) {
        prefs.edit().putInt("#status", status).apply();
    }

    public int getProgress(String url) {
        return prefs.getInt(url + "#progress", 0);
    }

    public void saveRecord(String cacheKey, String idKey, String url, int cacheDay, int cacheType) {
        prefs.edit()
                .putString(url + "#key", cacheKey)
                .putString(url + "#id", idKey)
                .putInt(url + "#days", cacheDay)
                .putInt(url + "#type", cacheType)
                .apply();
    }

    /** Forgets the url and deletes its file. */
    public void delete(String url) {
        File file = getFile(url);
        if (file != null) {
            file.delete();
        }
        prefs.edit().remove(url + "#file").remove(url + "#progress").remove(url + "#key")
                .remove(url + "#id").remove(url + "#days").remove(url + "#type").apply();
    }
}
