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
    public static void putJsonSafely(JSONObject jSONObject, String str, String str2) {
        if (jSONObject != null) {
            try {
                jSONObject.put(str, str2);
            } catch (Exception e) {
            }
        }
    }

    // Converts nested JSON into maps, descending at most i levels.
    public static Map<String, Object> parseJsonToMap(String jSONStr, int i) {
        Map<String, Object> hashMap = new HashMap<>();
        if (i <= 0 || TextUtils.isEmpty(jSONStr)) {
            return hashMap;
        }
        try {
            jSONStr = jSONStr.trim();
            if (jSONStr.charAt(0) == '[') {
                JSONArray jSONArray = new JSONArray(jSONStr);
                for (int index = 0; index < jSONArray.length(); index++) {
                    Object obj = jSONArray.get(index);
                    if ((obj instanceof JSONArray) || (obj instanceof JSONObject)) {
                        hashMap.put(String.valueOf(index), parseJsonToMap(obj.toString().trim(), i - 1));
                    } else {
                        hashMap.put(String.valueOf(index), jSONArray.getString(index));
                    }
                }
            } else if (jSONStr.charAt(0) == '{') {
                JSONObject jSONObject = new JSONObject(jSONStr);
                Iterator<String> keys = jSONObject.keys();
                while (keys.hasNext()) {
                    String str = keys.next();
                    Object obj2 = jSONObject.get(str);
                    if ((obj2 instanceof JSONArray) || (obj2 instanceof JSONObject)) {
                        hashMap.put(str, parseJsonToMap(obj2.toString().trim(), i - 1));
                    } else {
                        hashMap.put(str, obj2.toString().trim());
                    }
                }
            } else {
                Logger.logError(StringDecoder.decode(new byte[]{}, 151), StringDecoder.decode(new byte[]{}, 66));
            }
        } catch (Exception e) {
            Logger.logErrorWithThrowable(StringDecoder.decode(new byte[]{}, 169), StringDecryptKt.decrypt2(new byte[]{}, 66), e);
            hashMap = null;
        }
        return hashMap;
    }

    public static String listToJson(List<ReportData> list) {
        if (list == null) {
            return "";
        }
        try {
            JSONArray jSONArray = new JSONArray();
            for (int i = 0; i < list.size(); i++) {
                jSONArray.put(i, list.get(i).toJson());
            }
            return jSONArray.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
