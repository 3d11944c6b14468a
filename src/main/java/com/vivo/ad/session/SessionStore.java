/*
 * Wraps a SharedPreferences file holding the session id, its timestamp, and the expiry and refresh
 * settings, with built-in defaults when a value is unset. Writes use apply, which updates the
 * in-memory values at once and writes to disk asynchronously.
 */
package com.vivo.ad.session;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ad.util.text.StringDecoder;
import ad.util.text.StringDecryptKt;

public class SessionStore {
    @NonNull
    private SharedPreferences preferences;

    private SessionStore(@NonNull SharedPreferences preferences) {
        this.preferences = preferences;
    }

    /**
     * A null argument falls back to the process-wide file from PrefsHolder; otherwise the caller's
     * preferences are used.
     */
    public static SessionStore create(Context context, @Nullable SharedPreferences preferences) {
        SharedPreferences prefs = preferences == null ? PrefsHolder.getPreferences(context) : preferences;

        return new SessionStore(prefs);
    }

    private SharedPreferences getPrefs() {
        return this.preferences;
    }

    public long getRefreshInterval() {
        // The 14400 s default (four hours) is half the 28800 s expiry default.
        return this.getPrefs().getLong(StringDecryptKt.decrypt2(new byte[0], 225), 14400L);
    }

    @Nullable
    public String getSessionId() {
        // Returns null until a session is saved; SessionIdProvider treats null and empty alike as
        // no session.
        return this.getPrefs().getString(StringDecoder.decode(new byte[0], 177), null);
    }

    public long getTimestamp() {
        // With no saved timestamp the default 0 makes the elapsed time equal to the current epoch
        // time, far beyond any expiry.
        return this.getPrefs().getLong(StringDecryptKt.decrypt2(new byte[0], 211), 0L);
    }

    public void saveIntervals(long interval, long hour) {
        // Non-positive values, including the -1 used for missing JSON fields, are ignored; an
        // editor opens only if at least one value is positive, and one apply writes both.
        if (interval > 0L || hour > 0L) {
            SharedPreferences.Editor editor = this.getPrefs().edit();
            if (interval > 0L) {
                editor.putLong(StringDecoder.decode(new byte[0], 214), interval);
            }

            if (hour > 0L) {
                editor.putLong(StringDecryptKt.decrypt2(new byte[0], 190), hour);
            }

            editor.apply();
        }

    }

    public void setTimestamp(long timestamp) {
        this.getPrefs().edit().putLong(StringDecoder.decode(new byte[0], 227), timestamp).apply();
    }

    public long getExpiry() {
        return this.getPrefs().getLong(StringDecryptKt.decrypt2(new byte[0], 84), 28800L);
    }

    public void saveSession(String sessionId, long timeStamp) {
        // The id and timestamp go through one editor, so they are applied together.
        this.getPrefs().edit().putString(StringDecoder.decode(new byte[0], 196), sessionId).putLong(StringDecryptKt.decrypt2(new byte[0], 241), timeStamp).apply();
    }
}
