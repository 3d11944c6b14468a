// Stand-in for the MMKV key-value store (Tencent's native mmap library, which can't run here):
// each store ID keeps its values in memory for the life of the process.
package com.tencent.mmkv;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class MMKV {
    public static final int MULTI_PROCESS_MODE = 2;
    private static final Map<String, MMKV> stores = new HashMap<>();
    private static String rootDir;
    private final Map<String, Object> values = new HashMap<>();

    /**
     * Only records the root path here; MMKV also loads its native library and sets up that
     * directory.
     */
    public static String initialize(Context context) {
        rootDir = new File(context.getFilesDir(), "mmkv").getAbsolutePath();
        return rootDir;
    }

    public static String getRootDir() {
        return rootDir;
    }

    /**
     * The mode is ignored here, so a multi-process store is still one in-memory map per process;
     * MMKV opens a shared mmap file for it.
     */
    public static synchronized MMKV mmkvWithID(String mmapID, int mode) {
        MMKV kv = stores.get(mmapID);
        if (kv == null) {
            kv = new MMKV();
            stores.put(mmapID, kv);
        }
        return kv;
    }

    public static MMKV defaultMMKV() {
        return mmkvWithID("mmkv.default", 1);
    }

    public synchronized boolean contains(String key) {
        return values.containsKey(key);
    }

    public synchronized void clearAll() {
        values.clear();
    }

    public synchronized void remove(String key) {
        values.remove(key);
    }

    public synchronized int importFromSharedPreferences(SharedPreferences prefs) {
        Map<String, ?> all = prefs.getAll();
        values.putAll(all);
        return all.size();
    }

    // Like MMKV, a value stored under another type reads as the default rather than failing.
    private synchronized Object get(String key, Object defaultValue) {
        Object v = values.get(key);
        boolean sameType = defaultValue == null ? v instanceof String : defaultValue.getClass().isInstance(v);
        return sameType ? v : defaultValue;
    }

    private synchronized void put(String key, Object value) {
        values.put(key, value);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return (Boolean) get(key, defaultValue);
    }

    public void putBoolean(String key, boolean value) {
        put(key, value);
    }

    public int getInt(String key, int defaultValue) {
        return (Integer) get(key, defaultValue);
    }

    public void putInt(String key, int value) {
        put(key, value);
    }

    public long getLong(String key, long defaultValue) {
        return (Long) get(key, defaultValue);
    }

    public void putLong(String key, long value) {
        put(key, value);
    }

    public float getFloat(String key, float defaultValue) {
        return (Float) get(key, defaultValue);
    }

    public void putFloat(String key, float value) {
        put(key, value);
    }

    public String getString(String key, String defaultValue) {
        return (String) get(key, defaultValue);
    }

    public void putString(String key, String value) {
        put(key, value);
    }
}
