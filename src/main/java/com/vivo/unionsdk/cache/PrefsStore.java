/*
 * Wraps the union_config preferences file, opened from the application context. getString falls
 * back to the given default. putAll writes every entry through one editor and saves them together
 * with a single apply.
 */
package com.vivo.unionsdk.cache;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

/** The cached remote config, key by key. */
public class PrefsStore {
    private final SharedPreferences prefs;

    public PrefsStore(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("union_config", Context.MODE_PRIVATE);
    }

    public String getString(String key, String def) {
        return prefs.getString(key, def);
    }

    /**
     * Keys absent from the map keep their stored values, and keys present are overwritten.
     */
    public void putAll(Map<String, String> values) {
        SharedPreferences.Editor editor = prefs.edit();
        for (Map.Entry<String, String> entry : values.entrySet()) {
            editor.putString(entry.getKey(), entry.getValue());
        }
        editor.apply();
    }
}
