package app.config.remote2;

import java.util.HashMap;
import java.util.Map;

import ad.util.log.Logger;

/** Follows the loading of one remote content key; the result of each load is kept. */
public class StatsTracker {
    public static final Map<String, StatsTracker> trackers = new HashMap<>();
    public final Map<String, Boolean> results = new HashMap<>();

    public static synchronized StatsTracker forKey(String key) {
        StatsTracker tracker = trackers.get(key);
        if (tracker == null) {
            tracker = new StatsTracker();
            trackers.put(key, tracker);
        }
        return tracker;
    }

    public void report(String key, boolean success, Object extra) {
        results.put(key, success);
        Logger.d("StatsTracker", key + " " + success + " " + extra);
    }
}
