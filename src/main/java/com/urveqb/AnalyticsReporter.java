package com.urveqb;

import java.util.HashMap;

import app.prefs.AnalyticsManager;

/** Device events for the analytics: each goes to AnalyticsManager as an event of that name. */
public class AnalyticsReporter {
    public static void reportDeviceEvent(String name) {
        AnalyticsManager.getInstance().event(name, new HashMap<String, String>());
    }
}
