/*
 * Null-safe wrappers over optString and optInt. A null object or a missing key gives the default.
 */
package ad.util.log;

import org.json.JSONObject;

/** Reads optional JSON fields with a fallback. */
public class JsonFields {
    public static String getString(JSONObject json, String key, String defaultValue) {
        return json == null ? defaultValue : json.optString(key, defaultValue);
    }

    public static int getInt(JSONObject json, String key, int defaultValue) {
        return json == null ? defaultValue : json.optInt(key, defaultValue);
    }
}
