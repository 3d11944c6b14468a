/*
 * Sends analytics events through the shared EventDispatcher, using the application from AppSdk as
 * context. reportDeviceEvent attaches four remote config values to one specific event name and
 * sends any other name with no parameters. The other two methods forward parameters supplied by
 * the caller. Every path catches Throwable and prints it, so a failing lookup or dispatch never
 * reaches the caller.
 */
package com.obvara;

import android.text.TextUtils;

import com.sdk.events.EventDispatcher;
import com.app.config.RemoteConfig;

import java.util.HashMap;
import java.util.Map;

import ad.util.text.StringDecoder;
import ad.util.text.StringDecryptKt;
import app.sdk.bridge.AppSdk;

public final class EventReporter {
    private static boolean enabled = false;

    private EventReporter() {
    }

    public static void checkFlag() {
        boolean flag = enabled;
    }

    // The matching event is sent with four remote config values attached;
    // any other event is sent without parameters.
    public static void reportDeviceEvent(String eventName) {
        HashMap<String, String> hashMap;
        try {
            // The comparison name is produced at run time, and TextUtils.equals also accepts a
            // null eventName, which takes the bare branch.
            if (!TextUtils.equals(eventName, StringDecryptKt.decrypt2(new byte[]{}, 159))) {
                EventDispatcher.getInstance().event(AppSdk.getInstance().getApplication(), eventName);
                return;
            }
            hashMap = new HashMap<>();
        } catch (Throwable e) {
            e.printStackTrace();
            return;
        }
        // Each key/value pair is added in its own try block; if any RemoteConfig lookup throws,
        // the method returns and the event is not sent at all, not even with the pairs already
        // collected.
        String firstKey = StringDecryptKt.decrypt2(new byte[]{}, 16);
        try {
            hashMap.put(firstKey, RemoteConfig.getValue(StringDecryptKt.decrypt2(new byte[]{}, 53)));
        } catch (Throwable e) {
            e.printStackTrace();
            return;
        }
        String secondKey = StringDecoder.decode(new byte[]{}, 141);
        try {
            hashMap.put(secondKey, RemoteConfig.getValue(StringDecoder.decode(new byte[]{}, 103)));
        } catch (Throwable e) {
            e.printStackTrace();
            return;
        }
        String thirdKey = StringDecryptKt.decrypt2(new byte[]{}, 29);
        try {
            hashMap.put(thirdKey, RemoteConfig.getValue(StringDecryptKt.decrypt2(new byte[]{}, 243)));
        } catch (Throwable e) {
            e.printStackTrace();
            return;
        }
        String fourthKey = StringDecryptKt.decrypt2(new byte[]{}, 43);
        try {
            hashMap.put(fourthKey, RemoteConfig.getValue(StringDecoder.decode(new byte[]{}, 29)));
            // Dispatch happens only after all four puts have succeeded.
            EventDispatcher.getInstance().event(AppSdk.getInstance().getApplication(), eventName, hashMap);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Values become strings by concatenation, so a null value is sent as the text "null", and a
     * null params map sends the event with an empty map.
     */
    public static void reportEventParams(String eventName, Map<String, Object> params) {
        try {
            HashMap hashMap = new HashMap();
            if (params != null) {
                for (String s : params.keySet()) {
                    hashMap.put(s, "" + params.get(s));
                }
            }
            EventDispatcher.getInstance().event(AppSdk.getInstance().getApplication(), eventName, hashMap);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * params is handed to the dispatcher unchanged, including when it is null.
     */
    public static void reportEventMap(String eventName, HashMap<String, String> params) {
        try {
            EventDispatcher.getInstance().event(AppSdk.getInstance().getApplication(), eventName, params);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
