/*
 * toJson builds a new object on each call from Build fields plus DeviceInfo's abi and screen
 * values. Those two stay empty strings until DeviceInfo.init has run.
 */
package app.data.cache;

import android.os.Build;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.device.DeviceInfo;

/**
 * The body of a stats upload: the device's values and an empty list for the events.
 */
public class DeviceJsonBuilder {
    private static DeviceJsonBuilder instance;

    public static synchronized DeviceJsonBuilder getInstance() {
        if (instance == null) {
            instance = new DeviceJsonBuilder();
        }
        return instance;
    }

    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("model", Build.MODEL);
        json.put("brand", Build.BRAND);
        json.put("os", Build.VERSION.RELEASE);
        json.put("abi", DeviceInfo.getInstance().cpuAbi);
        json.put("screen", DeviceInfo.getInstance().screenSize);
        // Always empty; nothing in this builder adds events.
        json.put("events", new JSONArray());
        return json;
    }
}
