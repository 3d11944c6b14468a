// Stand-in for the Umeng common SDK (not rebuilt): keeps the settings it is started with.
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {
    public static String appKey;
    public static String channel;
    public static int deviceType;
    public static String pushSecret;
    public static boolean logEnabled;
    public static boolean processEvent;

    public static void init(Context context, String key, String channelName, int type, String secret) {
        appKey = key;
        channel = channelName;
        deviceType = type;
        pushSecret = secret;
    }

    public static void setLogEnabled(boolean enabled) {
        logEnabled = enabled;
    }

    public static void setProcessEvent(boolean enabled) {
        processEvent = enabled;
    }
}
