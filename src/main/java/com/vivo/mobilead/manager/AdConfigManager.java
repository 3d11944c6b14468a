package com.vivo.mobilead.manager;

import android.content.Context;
import android.content.SharedPreferences;

/** The ad SDK's stored settings: report switches, refresh state and the app-list update time. */
public class AdConfigManager {
    private static final String PREFS = "vivo_ad_config";
    private static final String KEY_REPORT_SWITCH = "report_switch";
    private static final String KEY_LAST_UPDATE = "app_list_update_time";
    private static final AdConfigManager INSTANCE = new AdConfigManager();
    private volatile boolean refresh = true;
    private volatile long timestamp = -1;
    private volatile int videoPreloadSize;
    private volatile int preloadTimeout;

    public static AdConfigManager getInstance() {
        return INSTANCE;
    }

    public static SharedPreferences getConfig() {
        Context context = AdManager.getInstance().getContext();
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** Bits of the reports the server lets the SDK send; all are on until the server says otherwise. */
    public int getReportSwitch() {
        return getConfig().getInt(KEY_REPORT_SWITCH, -1);
    }

    /** The source the request names when the media gives none; the server config that holds it is not loaded here. */
    public String getDefaultSource() {
        return null;
    }

    public boolean needsRefresh() {
        return refresh;
    }

    public void clearRefreshFlag() {
        refresh = false;
    }

    public void saveLastUpdateTime(long time) {
        getConfig().edit().putLong(KEY_LAST_UPDATE, time).apply();
    }

    public long getLastUpdateTime() {
        return getConfig().getLong(KEY_LAST_UPDATE, 0L);
    }

    /** Whether the server has sent its time with an ad, as the ad model checks before it trusts it. */
    public boolean isEnabled() {
        return timestamp > 0;
    }

    /** The server's time sent with an ad's detail (-1 when none). */
    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setVideoPreloadSize(int videoPreloadSize) {
        this.videoPreloadSize = videoPreloadSize;
    }

    public void setPreloadTimeout(int preloadTimeout) {
        this.preloadTimeout = preloadTimeout;
    }
}
