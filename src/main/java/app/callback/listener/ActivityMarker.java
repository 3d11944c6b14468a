/*
 * Lifecycle hooks: setup with a Context, application attach and create, then per-activity create,
 * resume, pause and destroy events. The interface itself imposes no call order.
 */
package app.callback.listener;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

/**
 * Interface: ActivityMarker
 *
 * The analytics-platform service's hooks, called by the module loader.
 */
public interface ActivityMarker {
    void init(Context context);

    void onPrepare();

    void onAttachBaseContext(Application application, Context base);

    void onApplicationCreated(Application application);

    void onActivityCreated(Activity activity);

    void onActivityResumed(Activity activity);

    void onActivityPaused(Activity activity);

    void onActivityDestroyed(Activity activity);
}
