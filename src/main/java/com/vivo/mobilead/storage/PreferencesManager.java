/*
 * Lazily created singleton wrapping one SharedPreferences file opened in mode 0 (private) from
 * AdManager's context. If that context is null when the instance is built, prefs stays null
 * permanently. In that case reads return the given default, and writes and clear do nothing.
 */
package com.vivo.mobilead.storage;

import android.content.SharedPreferences;

import com.vivo.mobilead.manager.AdManager;

import ad.util.text.StringDecryptKt;

public class PreferencesManager {

    /**
     * volatile lets the double-checked locking in getInstance publish a fully constructed instance
     * to other threads.
     */
    private static volatile PreferencesManager instance;
    private SharedPreferences prefs;

    private PreferencesManager() {
        if (AdManager.getInstance().getContext() != null) {
            prefs = AdManager.getInstance().getContext()
                    .getSharedPreferences(StringDecryptKt.decrypt2(new byte[]{}, 58), 0);
        }
    }

    public static PreferencesManager getInstance() {
        if (instance == null) {
            synchronized (PreferencesManager.class) {
                if (instance == null) {
                    instance = new PreferencesManager();
                }
            }
        }
        return instance;
    }

    public void clear() {
        if (prefs == null) {
            return;
        }
        prefs.edit().clear().apply();
    }

    public int getInt(String key, int defValue) {
        return prefs == null ? defValue : prefs.getInt(key, defValue);
    }

    public void putInt(String key, int value) {
        if (prefs != null) {
            // apply() updates memory at once and writes to disk in the background, so no failure
            // is reported to the caller.
            prefs.edit().putInt(key, value).apply();
        }
    }
}
