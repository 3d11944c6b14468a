package app.activity.core;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import app.sdk.bridge.AppSdk;

/** The tracking code's context, and the counters it records its events into. */
public class AppContextProvider {
    private static final AppContextProvider INSTANCE = new AppContextProvider();
    private final Counters recorder = new Counters();
    private final Counters tracker = new Counters();

    public static AppContextProvider getInstance() {
        return INSTANCE;
    }

    public static AppContextProvider get() {
        return INSTANCE;
    }

    public Context getContext() {
        return AppSdk.getInstance().getContext();
    }

    public Counters getRecorder() {
        return recorder;
    }

    public Counters getTracker() {
        return tracker;
    }

    /** Counts each event name with the last value it came with. */
    public static class Counters {
        public final Map<String, Integer> values = new HashMap<>();

        public synchronized void record(String name, int value) {
            values.put(name, value);
        }

        public void track(String name, int value) {
            record(name, value);
        }
    }
}
