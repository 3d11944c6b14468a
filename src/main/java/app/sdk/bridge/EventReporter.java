package app.sdk.bridge;

import java.util.HashMap;
import java.util.Map;

import app.analytics.umeng.UmengTracker;

/** The shell's analytics events, handed to the Umeng tracker. */
public class EventReporter {

    public static void reportEvent(String event) {
        UmengTracker.trackEvent(event);
    }

    public static void reportWithParams(String event, Map<String, String> params) {
        UmengTracker.trackEventWithExtras(event, new HashMap<String, Object>(params));
    }
}
