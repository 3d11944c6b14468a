// Stand-in for the Umeng analytics SDK (a third-party service, not rebuilt): keeps the events it is
// given, in order, where a caller can read them.
package com.umeng.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MobclickAgent {
    public enum PageMode { AUTO, MANUAL, LEGACY_AUTO, LEGACY_MANUAL }

    public static final List<Map.Entry<String, Map<String, Object>>> events = new ArrayList<>();
    public static PageMode pageMode = PageMode.AUTO;

    public static synchronized void onEvent(Context context, String eventId) {
        events.add(new HashMap.SimpleEntry<String, Map<String, Object>>(eventId, null));
    }

    public static synchronized void onEventObject(Context context, String eventId, Map<String, Object> params) {
        events.add(new HashMap.SimpleEntry<String, Map<String, Object>>(eventId, new HashMap<>(params)));
    }

    public static void setPageCollectionMode(PageMode mode) {
        pageMode = mode;
    }
}
