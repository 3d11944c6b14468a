/*
 * Lazily opens one app-private SharedPreferences file and caches it for the whole process.
 */
package com.vivo.ad.session;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;

import ad.util.text.StringDecoder;

public class PrefsHolder {
    private static volatile SharedPreferences prefs;

    @NonNull
    public static SharedPreferences getPreferences(Context context) {
        // Double-checked locking: the volatile field plus the second null check under the lock
        // make concurrent first calls open the file once; the context only matters on that first
        // call.
        if (prefs == null) {
            synchronized (PrefsHolder.class) {
                if (prefs == null) {
                    prefs = context.getSharedPreferences(StringDecoder.decode(new byte[0], 29), 0);
                }
            }
        }

        return prefs;
    }
}
