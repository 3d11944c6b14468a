/*
 * Each write method passes straight through to the EventRecorder singleton, so the listener and
 * the watched-event list live there. Each read goes to the static KvStore and falls back to false,
 * 0 or 0L when the key is absent.
 */
package app.prefs;

import java.util.ArrayList;
import java.util.HashMap;

import ad.util.log.KvStore;

/**
 * The analytics event store: records events through {@link EventRecorder} and reads the counters
 * and flags kept in the key-value store.
 */
public class PrefsStore {
    private static PrefsStore instance;

    public interface MapWriter {
        void writeMap(String eventName, HashMap<String, String> params);
    }

    /**
     * Created lazily on the first call; synchronized so two threads calling at once still share
     * one instance.
     */
    public static synchronized PrefsStore getInstance() {
        if (instance == null) {
            instance = new PrefsStore();
        }
        return instance;
    }

    public void writeMap(String eventName, HashMap<String, String> params) {
        EventRecorder.getInstance().recordEvent(eventName, params);
    }

    public void registerListener(MapWriter listener) {
        EventRecorder.getInstance().setListener(listener);
    }

    public void saveStringList(ArrayList<String> eventNames) {
        EventRecorder.getInstance().setWatchedEvents(eventNames);
    }

    public boolean readBoolean(String key) {
        return KvStore.getBoolean(key, false);
    }

    public int readInt(String key) {
        return KvStore.getInt(key, 0);
    }

    /**
     * Same lookup and same default as readInt, so both return the same value for the same key.
     */
    public int readLegacyInt(String key) {
        return KvStore.getInt(key, 0);
    }

    public long readLong(String key) {
        return KvStore.getLong(key, 0L);
    }
}
