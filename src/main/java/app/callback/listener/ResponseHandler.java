/*
 * Lifecycle hooks an implementation receives: a Context-based init, a warm-up, the Application's
 * attach and create steps, and each Activity's create, resume, pause and destroy.
 */
package app.callback.listener;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

/** The ad service's hooks, called by the module loader. */
public interface ResponseHandler {
    void init(Context context);

    void warmUp();

    void onAttachBaseContext(Application app, Context base);

    void onApplicationCreate(Application app);

    void onActivityCreate(Activity activity);

    void onActivityResume(Activity activity);

    void onActivityPause(Activity activity);

    void onActivityDestroy(Activity activity);
}
