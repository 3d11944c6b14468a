/*
 * Provides small JSON helpers: put a string into a JSONObject while ignoring errors, turn JSON
 * text into nested string-keyed maps under a depth limit, and write a list of ReportData as a JSON
 * array string. parseJsonToMap handles nesting by turning each nested array or object back into
 * text and calling itself with one less level.
 */
package com.vivo.mobilead.util;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import com.vivo.ad.model.ReportData;
import ad.util.text.StringDecoder;
import ad.util.text.StringDecryptKt;

import org.json.JSONArray;
import org.json.JSONObject;

public class JsonUtil {
    /**
     * A null jsonObject is ignored, and any exception thrown by put is dropped.
     */
    public static void putJsonSafely(JSONObject jsonObject, String key, String value) {
        if (jsonObject != null) {
            try {
                jsonObject.put(key, value);
            } catch (Exception e) {
            }
        }
    }

    // Converts nested JSON into maps, descending at most maxDepth levels.
    public static Map<String, Object> parseJsonToMap(String jsonStr, int maxDepth) {
        Map<String, Object> hashMap = new HashMap<>();
        // A maxDepth of 0 or less, or null or empty text, gives an empty map rather than null.
        if (maxDepth <= 0 || TextUtils.isEmpty(jsonStr)) {
            return hashMap;
        }
        try {
            jsonStr = jsonStr.trim();
            // Arrays become maps keyed by index strings. For example, [1,[2]] with maxDepth 2
            // gives {"0":"1","1":{"0":"2"}}, while with maxDepth 1 the inner call gets 0 and [2]
            // becomes an empty map.
            if (jsonStr.charAt(0) == '[') {
                JSONArray jsonArray = new JSONArray(jsonStr);
                for (int index = 0; index < jsonArray.length(); index++) {
                    Object obj = jsonArray.get(index);
                    if ((obj instanceof JSONArray) || (obj instanceof JSONObject)) {
                        hashMap.put(String.valueOf(index), parseJsonToMap(obj.toString().trim(), maxDepth - 1));
                    } else {
                        hashMap.put(String.valueOf(index), jsonArray.getString(index));
                    }
                }
            } else if (jsonStr.charAt(0) == '{') {
                JSONObject jsonObject = new JSONObject(jsonStr);
                Iterator<String> keys = jsonObject.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    Object value = jsonObject.get(key);
                    if ((value instanceof JSONArray) || (value instanceof JSONObject)) {
                        hashMap.put(key, parseJsonToMap(value.toString().trim(), maxDepth - 1));
                    } else {
                        // Scalars are kept as trimmed strings, so numbers and booleans lose their
                        // JSON type.
                        hashMap.put(key, value.toString().trim());
                    }
                }
            } else {
                // Text starting with neither bracket is logged, and the empty map is returned.
                Logger.logError(StringDecoder.decode(new byte[]{}, 151), StringDecoder.decode(new byte[]{}, 66));
            }
        } catch (Exception e) {
            Logger.logErrorWithThrowable(StringDecoder.decode(new byte[]{}, 169), StringDecryptKt.decrypt2(new byte[]{}, 66), e);
            // A parse error returns null, unlike the empty map of the other failure paths, so
            // callers must handle both.
            hashMap = null;
        }
        return hashMap;
    }

    /**
     * A null list gives an empty string. Any exception, such as from a null element or from
     * toJson, also gives an empty string, never a partial array.
     */
    public static String listToJson(List<ReportData> list) {
        if (list == null) {
            return "";
        }
        try {
            JSONArray jsonArray = new JSONArray();
            for (int i = 0; i < list.size(); i++) {
                jsonArray.put(i, list.get(i).toJson());
            }
            return jsonArray.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
