package ad.sdk.core.api.impl.util;

import java.util.HashMap;
import java.util.Map;

/** The last flag the host set for each ad id. */
public class EventTracker {
    public static final Map<String, Integer> flags = new HashMap<>();

    public static synchronized void track(String adId, int flag) {
        flags.put(adId, flag);
    }
}
