package ad.util.log;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import app.sdk.bridge.AppSdk;

/** Values in named SharedPreferences files, and JSON text read as a string map. */
public class PrefsHelper {

    public static int getInt(String file, String key, int defaultValue) {
        return AppSdk.getInstance().getContext().getSharedPreferences(file, Context.MODE_PRIVATE).getInt(key, defaultValue);
    }

    public static Map<String, String> parseMap(String json) {
        Map<String, String> map = new HashMap<>();
        try {
            JSONObject object = new JSONObject(json);
            for (java.util.Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                String key = keys.next();
                map.put(key, object.optString(key));
            }
        } catch (Exception e) {
            Logger.e("PrefsHelper", String.valueOf(e));
        }
        return map;
    }
}
