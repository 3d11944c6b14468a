/*
 * Starts the app in a fixed order. attachBaseContext stores the Application in AppSdk and runs the
 * modules' attach hooks. onCreate sets up the utility library and KvStore, registers two activity
 * trackers, loads the shell and remote configs, and last runs the modules' create hooks.
 */
package app.sdk.bridge;

import android.app.Application;
import android.content.Context;

import androidx.work.Configuration;

import com.blankj.utilcode.util.Utils;

import ad.util.log.KvStore;
import app.activity.tracking.LifecycleCallbacks;
import app.activity.tracking.TaskActivityTracker;
import app.config.RemoteConfig2;
import app.config.remote.PromoHelper;
import app.config.remote.RemoteConfig;

/** The program's Application: sets up the app context holders, the shell config and the modules. */
public class GameApplication extends Application implements Configuration.Provider {

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Set before the attach hooks, so AppSdk.getContext is non-null while they run.
        AppSdk.getInstance().init(this);
        AppInitializer.attachBaseContext(this, base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Utils.init(this);
        // KvStore is initialized only here, after the modules' attach hooks have already run.
        KvStore.init(this);
        registerActivityLifecycleCallbacks(new LifecycleCallbacks());
        registerActivityLifecycleCallbacks(TaskActivityTracker.getInstance());
        PromoHelper.getInstance().loadConfig(this);
        RemoteConfig2.initConfig();
        // Configs are in place before AppInitializer.onCreate, so module create hooks already see
        // AppSdk.remoteConfig.
        AppSdk.getInstance().remoteConfig = RemoteConfig.load(this);
        AppInitializer.onCreate(this);
    }

    /** WorkManager (the download worker) starts on demand with its default settings. */
    @Override
    public Configuration getWorkManagerConfiguration() {
        return new Configuration.Builder().build();
    }
}
