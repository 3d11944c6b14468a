/*
 * Keeps one process-wide instance over a single private preferences file, opened from the
 * application context, so it does not hold on to the activity that first asked for it. When a key
 * was never written, the getters return a default. That default is an empty string for channel
 * info and token, 0 for status and refresh time, and false for flags unless one is given. Every
 * write goes through apply: it is visible to later reads at once, while the disk write happens in
 * the background.
 */
package com.vivo.unionsdk;

import android.content.Context;
import android.content.SharedPreferences;

/** The SDK's small settings: channel, its check status, config refresh time, flags, login token and uuid. */
public class ChannelPrefs {
    private static final String NAME = "union_channel";
    private static final String CHANNEL_INFO = "channel_info";
    private static final String CHANNEL_STATUS = "channel_status";
    private static final String LAST_REFRESH = "last_refresh";
    private static final String TOKEN = "token";
    private static final String UUID = "uuid";
    private static ChannelPrefs instance;
    private final SharedPreferences prefs;

    private ChannelPrefs(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    /**
     * Synchronized so that concurrent first calls build only one instance; later calls ignore
     * their context.
     */
    public static synchronized ChannelPrefs getInstance(Context context) {
        if (instance == null) {
            instance = new ChannelPrefs(context);
        }
        return instance;
    }

    public String getChannelInfo() {
        return prefs.getString(CHANNEL_INFO, "");
    }

    public void saveChannelInfo(String channelInfo) {
        prefs.edit().putString(CHANNEL_INFO, channelInfo).apply();
    }

    public int getChannelStatus() {
        return prefs.getInt(CHANNEL_STATUS, 0);
    }

    public void saveChannelStatus(int status) {
        prefs.edit().putInt(CHANNEL_STATUS, status).apply();
    }

    public long getLastRefreshTime() {
        return prefs.getLong(LAST_REFRESH, 0L);
    }

    public void setLastRefreshTime(long time) {
        prefs.edit().putLong(LAST_REFRESH, time).apply();
    }

    public boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    public boolean getBoolean(String key, boolean def) {
        return prefs.getBoolean(key, def);
    }

    public void putBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    public void saveBoolean(String key, boolean value) {
        putBoolean(key, value);
    }

    public String getToken() {
        return prefs.getString(TOKEN, "");
    }

    /**
     * Returns null rather than an empty string, so a uuid that was never saved can be told from
     * one that was.
     */
    public String getUuid() {
        return prefs.getString(UUID, null);
    }

    public void saveUuid(String uuid) {
        prefs.edit().putString(UUID, uuid).apply();
    }
}
