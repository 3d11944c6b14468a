package app.sdk.bridge;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import app.activity.tracking.ForegroundTracker;
import app.config.remote.RemoteConfig;
import app.core.data.stats.cache.ApkInstaller;

/**
 * Holds the running Application for the code that has no Context of its own; the current activity
 * is the one the foreground tracker last saw resumed.
 */
public class AppSdk {
    private static final AppSdk INSTANCE = new AppSdk();
    private Application application;
    /** The shell's remote config once it is loaded. */
    public RemoteConfig remoteConfig;

    public static AppSdk getInstance() {
        return INSTANCE;
    }

    public static AppSdk instance() {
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

    public Activity getTopActivity() {
        return getCurrentActivity();
    }

    public boolean isInitialized() {
        return application != null;
    }

    public RemoteConfig getRemoteConfig() {
        return remoteConfig;
    }

    /** The app's own settings store; null before the Application is set. */
    public SharedPreferences getSecondaryConfig() {
        return application == null ? null : PreferenceManager.getDefaultSharedPreferences(application);
    }

    /** An install referrer the stats server sent back: kept in the attribution store. */
    public void handleInstallReferrer(String cid, String refId, int linkType) {
        ApkInstaller.applyConfigMap(ApkInstaller.getInstance().buildRecord(linkType, cid, refId));
    }
}
