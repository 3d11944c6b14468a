/*
 * Wraps org.json's opt readers so that a null object gives the default instead of throwing. A
 * missing key, or a value of the wrong type, also gives the default, because opt does that.
 * Strings, objects and arrays default to null, and numbers to 0 unless a default is passed.
 */
package com.vivo.ic.jsonparser;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** Null-safe reads of the ad server's JSON: a missing key or object gives the default. */
public class JsonParserUtil {

    public static String getString(String key, JSONObject obj) {
        return obj == null ? null : obj.optString(key, null);
    }

    public static int getInt(String key, JSONObject obj) {
        return getInt(key, obj, 0);
    }

    public static int getInt(String key, JSONObject obj, int def) {
        return obj == null ? def : obj.optInt(key, def);
    }

    public static long getLong(String key, JSONObject obj) {
        return getLong(key, obj, 0L);
    }

    public static long getLong(String key, JSONObject obj, long def) {
        return obj == null ? def : obj.optLong(key, def);
    }

    public static float getFloat(String key, JSONObject obj) {
        return getFloat(key, obj, 0f);
    }

    public static float getFloat(String key, JSONObject obj, float def) {
        // optDouble reads the value as a double and the cast narrows it, so any precision beyond
        // float is lost.
        return obj == null ? def : (float) obj.optDouble(key, def);
    }

    public static JSONObject getObject(String key, JSONObject obj) {
        return obj == null ? null : obj.optJSONObject(key);
    }

    public static JSONArray getJSONArray(String key, JSONObject obj) {
        return obj == null ? null : obj.optJSONArray(key);
    }

    /**
     * Returns null when the key is absent or holds no array, but an empty list for an empty array.
     * Each element is read with optString, so elements that aren't strings come back as text.
     */
    public static List<String> getStringArray(String key, JSONObject obj) {
        JSONArray array = getJSONArray(key, obj);
        if (array == null) {
            return null;
        }
        List<String> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            list.add(array.optString(i));
        }
        return list;
    }
}
