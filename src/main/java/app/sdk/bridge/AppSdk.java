package app.sdk.bridge;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import app.activity.tracking.ForegroundTracker;

/**
 * Holds the running Application for the code that has no Context of its own; the current activity
 * is the one the foreground tracker last saw resumed.
 */
public class AppSdk {
    private static final AppSdk INSTANCE = new AppSdk();
    private Application application;

    public static AppSdk getInstance() {
        return INSTANCE;
    }

    public void init(Application application) {
        this.application = application;
    }

    public Application getApplication() {
        return application;
    }

    public Context getContext() {
        return application;
    }

    public Activity getCurrentActivity() {
        return ForegroundTracker.getInstance().currentActivity;
    }
}
