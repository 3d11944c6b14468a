/*
 * Keeps one instance per BaseManager subclass in a static map, built on first request through the
 * no-argument constructor. The lifecycle hooks do nothing here, so subclasses override only the
 * ones they need.
 */
package app.config.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import java.util.HashMap;
import java.util.Map;

/** Base of the managers: one instance per manager class, made on first use, told of the app's lifecycle. */
public class BaseManager {
    private static final Map<Class<?>, BaseManager> INSTANCES = new HashMap<>();

    /**
     * Synchronized because the map is a plain HashMap, so two threads asking for the same type
     * receive one shared instance.
     */
    public static synchronized BaseManager getInstance(Class<? extends BaseManager> type) {
        BaseManager instance = INSTANCES.get(type);
        if (instance == null) {
            try {
                // The class needs a no-argument constructor it can reach. A missing or
                // inaccessible one surfaces as the IllegalStateException below.
                instance = type.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
            // The instance is stored only after it is built without error, so a failed build
            // caches nothing and the next call tries again.
            INSTANCES.put(type, instance);
        }
        return instance;
    }

    public void activityOnActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    public void activityOnCreate(Activity activity) {
    }

    public void activityOnDestroy(Activity activity) {
    }

    public void activityOnPause(Activity activity) {
    }

    public void activityOnResume(Activity activity) {
    }

    public void applicationAttachBaseContext(Application application, Context context) {
    }

    public void applicationOnCreate(Application application) {
    }
}
