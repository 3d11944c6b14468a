package com.vivo.unionsdk;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

/** What the SDK remembers for its reports: the last user, the last pay start and the assist view's size. */
public class ReportManager {
    private static final String NAME = "union_report";
    private static final String USER_ID = "user_id";
    private static final String TIMESTAMP = "timestamp";
    private static final String ASSIST_X = "assist_x";
    private static final String ASSIST_Y = "assist_y";
    private static ReportManager instance;
    private final SharedPreferences prefs;

    private ReportManager(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static synchronized ReportManager getInstance(Context context) {
        if (instance == null) {
            instance = new ReportManager(context);
        }
        return instance;
    }

    /** A login of this user: remembered with its time. */
    public void reportEvent(String userId) {
        saveUserId(userId);
        saveTimestamp(System.currentTimeMillis());
    }

    public void saveUserId(String userId) {
        prefs.edit().putString(USER_ID, userId).apply();
    }

    public void saveTimestamp(long timestamp) {
        prefs.edit().putLong(TIMESTAMP, timestamp).apply();
    }

    /** The last user and time, as the service's jump commands take them. */
    public String getExtraParam() {
        JSONObject json = new JSONObject();
        try {
            json.put(USER_ID, prefs.getString(USER_ID, ""));
            json.put(TIMESTAMP, prefs.getLong(TIMESTAMP, 0L));
        } catch (JSONException ignored) {
        }
        return json.toString();
    }

    public String getLoginParams() {
        return getExtraParam();
    }

    public void saveAssistSize(int x, int y) {
        prefs.edit().putInt(ASSIST_X, x).putInt(ASSIST_Y, y).apply();
    }

    public int[] getAssistSize() {
        return new int[]{prefs.getInt(ASSIST_X, 0), prefs.getInt(ASSIST_Y, 0)};
    }
}
