package app.sdk.bridge;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import api.signing.params.VivoLoginManager;
import app.activity.tracking.ForegroundTracker;
import app.config.remote.RemoteConfig;
import app.core.data.stats.cache.ApkInstaller;
import app.protocol.ProtocolManager;

/** The app's context holder: the Application, and the activity now in front. */
public class AppSdk {
    private static final AppSdk INSTANCE = new AppSdk();

    private Application application;
    /** The shell's remote config once it is loaded. */
    public RemoteConfig remoteConfig;
    private boolean logEnabled;

    public static AppSdk getInstance() {
        return INSTANCE;
    }

    public static AppSdk instance() {
        return INSTANCE;
    }

    /** Called by the Application: keeps it. */
    public void init(Application app) {
        application = app;
    }

    public Application getApplication() {
        return application;
    }

    public Context getContext() {
        return application;
    }

    /** The activity the foreground tracker last saw resumed. */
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

    /** Whether the user agreed to the privacy policy: the agreement screen's stored answer. */
    public boolean isAgreed() {
        return application != null && ProtocolManager.getInstance(application).isAgreed();
    }

    /** The game's start: the agreement screen over its activity while no answer is stored; a yes reaches the result callbacks and the union SDK. */
    public void requestAgreement(Activity activity) {
        ProtocolManager.getInstance(activity).show(activity, new ProtocolManager.Callback() {
            @Override
            public void onAgreed() {
                for (ResultCallback callback : resultCallbacks) {
                    callback.onResult(1);
                }
                VivoLoginManager.getInstance().checkPrivacyAgreement(application);
            }

            @Override
            public void onRefused() {
            }
        });
    }

    /** Told when the user has agreed to the privacy policy. */
    public interface ResultCallback {
        void onResult(int code);
    }

    private final java.util.List<ResultCallback> resultCallbacks = new java.util.concurrent.CopyOnWriteArrayList<>();

    public void addResultCallback(ResultCallback callback) {
        resultCallbacks.add(callback);
        if (isAgreed()) {
            callback.onResult(1);
        }
    }

    /** Turns the SDK's log on or off (the debug panel's log switch). */
    public void setLogEnabled(boolean enabled) {
        logEnabled = enabled;
    }

    public boolean isSdkReady() {
        return application != null;
    }
}
