/*
 * Process-wide singleton over a private preferences file. Update info is stored there as one JSON
 * string, and ignored versions as boolean flags keyed by version name.
 */
package com.vivo.unionsdk.update;

import android.content.Context;
import android.content.SharedPreferences;

/** Remembers the plugin that was downloaded and loaded, and the versions the user turned down. */
public class PluginManager {
    private static final String NAME = "union_plugin";
    private static final String UPDATE_INFO = "update_info";
    private static PluginManager instance;
    private final SharedPreferences prefs;

    private PluginManager(Context context) {
        // Uses the application context, so the singleton does not hold on to an activity passed in
        // on the first call.
        prefs = context.getApplicationContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    /**
     * synchronized, so two threads cannot create two instances; the first caller's context is the
     * one used, and later contexts are ignored.
     */
    public static synchronized PluginManager getInstance(Context context) {
        if (instance == null) {
            instance = new PluginManager(context);
        }
        return instance;
    }

    public UpdateInfo getUpdateInfo() {
        String json = prefs.getString(UPDATE_INFO, null);
        // Returns null until something has been registered.
        return json == null ? null : UpdateInfo.fromJson(json);
    }

    public void register(UpdateInfo updateInfo) {
        prefs.edit().putString(UPDATE_INFO, UpdateInfo.toJson(updateInfo)).apply();
    }

    public boolean isIgnored(String versionName) {
        // Only reads the flags, since nothing in this class sets them; an unknown version counts
        // as not ignored.
        return prefs.getBoolean("ignored_" + versionName, false);
    }
}
