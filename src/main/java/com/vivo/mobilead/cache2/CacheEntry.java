package com.vivo.mobilead.cache2;

/** One line of the APK cache index: its state, file name, key, size and time. */
public class CacheEntry {
    public String state;
    public String fileName;
    public String key;
    public long size;
    public long timestamp;
}
