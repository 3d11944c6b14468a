package app.callback.listener;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

/**
 * Interface: LifecycleMarker
 *
 * The extension service's hooks, called by the module loader.
 */
public interface LifecycleMarker {
    void onLoaded();

    void onInit(Context context);

    void onAttachBaseContext(Application application, Context context);

    void onApplicationCreated(Application application);

    void onActivityCreated(Activity activity);

    void onActivityResumed(Activity activity);

    void onActivityPaused(Activity activity);
}
