package app.config.context;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import app.config.remote.XmlMap;
import app.sdk.bridge.AppSdk;

/**
 * The running app for the project's helpers: the activity in front when there is one, else the Application;
 * the config map; the counters the tracking code records its events into.
 */
public class SdkRuntime {
    private static final SdkRuntime INSTANCE = new SdkRuntime();
    private final Counters counters = new Counters();
    private XmlMap config;

    public static SdkRuntime getInstance() {
        return INSTANCE;
    }

    public Activity getActivity() {
        return AppSdk.getInstance().getCurrentActivity();
    }

    public Context getContext() {
        Activity activity = getActivity();
        return activity != null ? activity : AppSdk.getInstance().getApplication();
    }

    public Application getApplication() {
        return AppSdk.getInstance().getApplication();
    }

    public XmlMap getConfig() {
        return config;
    }

    public Counters getRecorder() {
        return counters;
    }

    public Counters getTracker() {
        return counters;
    }

    /** The exit dialog's account-centre logout: this build links no account centre, so it only logs. */
    public void logout() {
        ad.util.log.Logger.i("SdkRuntime", "logout");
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
