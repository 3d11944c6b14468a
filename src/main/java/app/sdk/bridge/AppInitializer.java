/*
 * Builds one static table from a fixed list of service registries, each loaded by reflection only
 * once, and maps each service interface to its implementations. Each Application and Activity
 * lifecycle call is then passed to every listed object that implements one of five hook
 * interfaces. load() must run before any lookup. The two Application hooks call it themselves,
 * while the activity handlers rely on it having already run. After loading, static fields in
 * ReportSdk and BannerHolder get one implementation each, or null.
 */
package app.sdk.bridge;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ad.util.log.Logger;
import ad.sdk.common.util.banner.BannerHolder;
import ad.util.net.ReportSdk;
import app.callback.listener.ActivityMarker;
import app.config.parser.LifecycleBridge;
import app.callback.listener.ActivityIntentListener;
import app.callback.listener.EventTracker;
import app.callback.listener.LifecycleMarker;
import app.callback.listener.ResponseHandler;
import app.callback.listener.SdkFacade;
import app.callback.listener.ViewBanner;
import app.callback.listener.VisibilityController;

/**
 * The module loader: reads the service registries (each service interface with its @ServiceImpl
 * implementations) and calls the services' hooks at the Application's and the activities' lifecycle points.
 */
public class AppInitializer {
    private static final String TAG = "AppInitializer";
    /**
     * A class that cannot be created is logged and skipped, so any subset of these may be present.
     * Their order only matters when keys clash during merge.
     */
    private static final String[] REGISTRIES = {
            "com.cydaro.ModuleRegistry",
            "com.cyvivo.ConverterRegistry",
            "com.norrelio.ServiceRegistry",
            "com.renronix.ProviderRegistry",
            "com.welnofen.ListenerRegistry",
            "com.welnofen.ServiceRegistry",
    };
    /**
     * Keys are service interfaces; values map int keys to implementations. It is written only
     * inside the synchronized load and read afterwards without locking.
     */
    private static final HashMap<Class, SparseArray<Object>> services = new HashMap<>();
    /**
     * Set before the loop, so a load that fails partway is never retried; later calls return at
     * once.
     */
    private static boolean loaded;

    private static synchronized void load() {
        if (loaded) {
            return;
        }
        loaded = true;
        for (String name : REGISTRIES) {
            Object registry;
            try {
                // Needs a no-arg constructor; any Throwable is caught, including a missing class
                // or a linkage error.
                registry = Class.forName(name).getDeclaredConstructor().newInstance();
            } catch (Throwable e) {
                Logger.w(TAG, name + " not loaded: " + e);
                continue;
            }
            // Three registry interfaces with different getter names are accepted. An object of
            // none of them is skipped without a log line.
            if (registry instanceof app.sdk.base.util.registry.AdListener) {
                merge(((app.sdk.base.util.registry.AdListener) registry).getHandlers());
            } else if (registry instanceof app.core.common.util.registry.AdListener) {
                merge(((app.core.common.util.registry.AdListener) registry).getRegistry());
            } else if (registry instanceof core.app.main.common.service.AdListener) {
                merge(((core.app.main.common.service.AdListener) registry).getServiceMap());
            }
        }
        // LifecycleBridge is added after all registries under key 0. If 0 is taken it moves past
        // the highest key, so it joins the registered listeners rather than replacing one.
        SparseArray<Object> pay = new SparseArray<>();
        pay.put(0, new LifecycleBridge());
        merge(Collections.singletonMap(ActivityIntentListener.class, pay));
        // These run after every merge, so each gets the lowest-keyed implementation of its
        // interface, or null if no registry supplied one.
        ReportSdk.eventTracker = getService(EventTracker.class);
        ReportSdk.sdkFacade = getService(SdkFacade.class);
        ReportSdk.visibilityController = getService(VisibilityController.class);
        ReportSdk.contextListener = getService(ReportSdk.ContextListener.class);
        BannerHolder.viewBanner = getService(ViewBanner.class);
    }

    /**
     * A new interface takes the incoming SparseArray object itself. For a known one, each clashing
     * key becomes one past the current highest key. Example: existing {0,1} and incoming {0,5}: 0
     * clashes and becomes 2, 5 is free, giving {0,1,2,5}.
     */
    private static void merge(Map<? extends Class, ? extends SparseArray<Object>> map) {
        for (Map.Entry<? extends Class, ? extends SparseArray<Object>> e : map.entrySet()) {
            SparseArray<Object> impls = services.get(e.getKey());
            if (impls == null) {
                services.put(e.getKey(), e.getValue());
                continue;
            }
            SparseArray<Object> add = e.getValue();
            for (int i = 0; i < add.size(); i++) {
                int key = add.keyAt(i);
                if (impls.indexOfKey(key) >= 0) {
                    // Non-clashing incoming keys are kept as they are. A lower one sorts first:
                    // existing {3} plus incoming {1} gives {1,3}, and getService then returns the
                    // incoming object.
                    key = impls.keyAt(impls.size() - 1) + 1;
                }
                impls.put(key, add.valueAt(i));
            }
        }
    }

    /** The first implementation registered for the interface, or null. */
    @SuppressWarnings("unchecked")
    public static <T> T getService(Class<T> type) {
        // valueAt(0) is the entry with the lowest key, not necessarily the first one merged.
        SparseArray<Object> impls = services.get(type);
        return impls == null || impls.size() == 0 ? null : (T) impls.valueAt(0);
    }

    /**
     * Builds a fresh list on each call. It iterates HashMap values, so the order across interfaces
     * is unspecified. An object registered under several interfaces appears once per registration,
     * and its hooks run that many times.
     */
    private static List<Object> all() {
        List<Object> list = new ArrayList<>();
        for (SparseArray<Object> impls : services.values()) {
            for (int i = 0; i < impls.size(); i++) {
                list.add(impls.valueAt(i));
            }
        }
        return list;
    }

    /**
     * Within each object the warm-up call always comes before the attach call. An object
     * implementing several hook interfaces receives each interface's pair in the order shown.
     */
    public static void attachBaseContext(Application app, Context base) {
        load();
        for (Object s : all()) {
            if (s instanceof ResponseHandler) {
                ((ResponseHandler) s).warmUp();
                ((ResponseHandler) s).onAttachBaseContext(app, base);
            }
            if (s instanceof EventTracker) {
                ((EventTracker) s).warmUp();
                ((EventTracker) s).onAppAttachBaseContext(app, base);
            }
            if (s instanceof LifecycleMarker) {
                ((LifecycleMarker) s).onLoaded();
                ((LifecycleMarker) s).onAttachBaseContext(app, base);
            }
            if (s instanceof ActivityMarker) {
                ((ActivityMarker) s).onPrepare();
                ((ActivityMarker) s).onAttachBaseContext(app, base);
            }
            if (s instanceof ActivityIntentListener) {
                ((ActivityIntentListener) s).prepare();
                ((ActivityIntentListener) s).attachBaseContext(app, base);
            }
        }
    }

    public static void onCreate(Application app) {
        // A no-op once attachBaseContext has loaded; it still loads if that hook did not run.
        load();
        for (Object s : all()) {
            if (s instanceof ResponseHandler) {
                ((ResponseHandler) s).onApplicationCreate(app);
                ((ResponseHandler) s).init(app);
            }
            if (s instanceof EventTracker) {
                ((EventTracker) s).onAppCreate(app);
                ((EventTracker) s).init(app);
            }
            if (s instanceof LifecycleMarker) {
                ((LifecycleMarker) s).onApplicationCreated(app);
                ((LifecycleMarker) s).onInit(app);
            }
            if (s instanceof ActivityMarker) {
                ((ActivityMarker) s).onApplicationCreated(app);
                ((ActivityMarker) s).init(app);
            }
            if (s instanceof ActivityIntentListener) {
                ((ActivityIntentListener) s).onApplicationCreate(app);
            }
        }
    }

    public static void handleCreate(Activity activity) {
        // No load() here; if neither Application hook ran, the table is empty and nothing is
        // notified.
        for (Object s : all()) {
            if (s instanceof ResponseHandler) {
                ((ResponseHandler) s).onActivityCreate(activity);
            }
            if (s instanceof EventTracker) {
                ((EventTracker) s).onActivityCreate(activity);
            }
            if (s instanceof LifecycleMarker) {
                ((LifecycleMarker) s).onActivityCreated(activity);
            }
            if (s instanceof ActivityMarker) {
                ((ActivityMarker) s).onActivityCreated(activity);
            }
            if (s instanceof ActivityIntentListener) {
                ((ActivityIntentListener) s).onCreate(activity);
            }
        }
    }

    public static void handleResume(Activity activity) {
        for (Object s : all()) {
            if (s instanceof ResponseHandler) {
                ((ResponseHandler) s).onActivityResume(activity);
            }
            if (s instanceof EventTracker) {
                ((EventTracker) s).onActivityResume(activity);
            }
            if (s instanceof LifecycleMarker) {
                ((LifecycleMarker) s).onActivityResumed(activity);
            }
            if (s instanceof ActivityMarker) {
                ((ActivityMarker) s).onActivityResumed(activity);
            }
            if (s instanceof ActivityIntentListener) {
                ((ActivityIntentListener) s).onResume(activity);
            }
        }
    }

    public static void handlePause(Activity activity) {
        for (Object s : all()) {
            if (s instanceof ResponseHandler) {
                ((ResponseHandler) s).onActivityPause(activity);
            }
            if (s instanceof EventTracker) {
                ((EventTracker) s).onActivityPause(activity);
            }
            if (s instanceof LifecycleMarker) {
                ((LifecycleMarker) s).onActivityPaused(activity);
            }
            if (s instanceof ActivityMarker) {
                ((ActivityMarker) s).onActivityPaused(activity);
            }
            if (s instanceof ActivityIntentListener) {
                ((ActivityIntentListener) s).onPause(activity);
            }
        }
    }

    /**
     * Only two of the five hook interfaces get a destroy call.
     */
    public static void handleDestroy(Activity activity) {
        for (Object s : all()) {
            if (s instanceof ResponseHandler) {
                ((ResponseHandler) s).onActivityDestroy(activity);
            }
            if (s instanceof ActivityMarker) {
                ((ActivityMarker) s).onActivityDestroyed(activity);
            }
        }
    }

    public static void handleNewIntent(Activity activity, Intent intent) {
        for (Object s : all()) {
            // The activity argument is not passed on; listeners receive only the intent.
            if (s instanceof ActivityIntentListener) {
                ((ActivityIntentListener) s).onNewIntent(intent);
            }
        }
    }

    public static void handleActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        for (Object s : all()) {
            if (s instanceof ActivityIntentListener) {
                ((ActivityIntentListener) s).onActivityResult(activity, requestCode, resultCode, data);
            }
        }
    }
}
