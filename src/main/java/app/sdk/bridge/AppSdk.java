package app.sdk.bridge;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

/** The app's context holder: the Application, and the activity now in front. */
public class AppSdk {
    private static final AppSdk INSTANCE = new AppSdk();

    private Application application;
    private Activity currentActivity;

    public static AppSdk getInstance() {
        return INSTANCE;
    }

    /** Called by the Application in onCreate: keeps it and follows its activities. */
    public void init(Application app) {
        application = app;
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                currentActivity = activity;
            }

            public void onActivityStarted(Activity activity) {
            }

            public void onActivityResumed(Activity activity) {
                currentActivity = activity;
            }

            public void onActivityPaused(Activity activity) {
            }

            public void onActivityStopped(Activity activity) {
            }

            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            public void onActivityDestroyed(Activity activity) {
                if (currentActivity == activity) {
                    currentActivity = null;
                }
            }
        });
    }

    public Application getApplication() {
        return application;
    }

    public Context getContext() {
        return application;
    }

    public Activity getCurrentActivity() {
        return currentActivity;
    }
}
