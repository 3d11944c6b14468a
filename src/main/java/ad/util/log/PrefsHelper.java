/*
 * Static access to SharedPreferences by file name. Each call opens the named private file with the
 * context set by init, or the app SDK's context if init was never called. Reads take a default,
 * and writes use apply, which updates memory at once and saves to disk in the background. parseMap
 * turns a JSON object text into a map of string values.
 */
package ad.util.log;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import app.sdk.bridge.AppSdk;

/**
 * Values kept by (file, key): each file is one SharedPreferences file of the app.
 */
public class PrefsHelper {

    private static Context context;

    /** Sets the context the files are opened with (else the Application's). */
    public static void init(Context ctx) {
        // Keeps the application context, so an Activity passed in is not the one stored.
        context = ctx.getApplicationContext();
    }

    private static SharedPreferences prefs(String file) {
        // Until init is called, the SDK context is looked up again on every call.
        Context ctx = context != null ? context : AppSdk.getInstance().getContext();
        return ctx.getSharedPreferences(file, Context.MODE_PRIVATE);
    }

    public static boolean contains(String file, String key) {
        return prefs(file).contains(key);
    }

    public static boolean getBoolean(String file, String key, boolean def) {
        return prefs(file).getBoolean(key, def);
    }

    public static void putBoolean(String file, String key, boolean value) {
        // After apply, a read in the same process sees the new value right away, even before the
        // disk write ends.
        prefs(file).edit().putBoolean(key, value).apply();
    }

    public static int getInt(String file, String key, int def) {
        return prefs(file).getInt(key, def);
    }

    public static void putInt(String file, String key, int value) {
        prefs(file).edit().putInt(key, value).apply();
    }

    public static void save(String file, String key, int value) {
        // Same as putInt.
        putInt(file, key, value);
    }

    public static long getLong(String file, String key, long def) {
        return prefs(file).getLong(key, def);
    }

    public static void putLong(String file, String key, long value) {
        prefs(file).edit().putLong(key, value).apply();
    }

    public static String getString(String file, String key, String def) {
        return prefs(file).getString(key, def);
    }

    public static void putString(String file, String key, String value) {
        prefs(file).edit().putString(key, value).apply();
    }

    /** Keeps where the file of a download went: its path under its url, in the given file. */
    public static void record(String file, String url, String path) {
        // The url is the key, so a second download of the same url replaces the stored path.
        putString(file, url, path);
    }

    public static Map<String, String> parseMap(String json) {
        Map<String, String> map = new HashMap<>();
        try {
            JSONObject object = new JSONObject(json);
            for (java.util.Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                String key = keys.next();
                // Each value is read with optString, so numbers and nested objects come back as
                // text; for example, {"a":1} gives a -> "1".
                map.put(key, object.optString(key));
            }
        } catch (Exception e) {
            // Malformed JSON is logged and returns the map built so far, which is empty when
            // parsing fails at the start.
            Logger.e("PrefsHelper", String.valueOf(e));
        }
        return map;
    }
}
