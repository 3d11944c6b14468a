package app.sdk.bridge;

import android.app.Application;
import android.content.Context;

import com.blankj.utilcode.util.Utils;

import app.activity.tracking.LifecycleCallbacks;
import app.activity.tracking.TaskActivityTracker;
import app.config.remote.PromoHelper;

/** The program's Application: sets up the app context holders, the shell config and the modules. */
public class GameApplication extends Application {

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        AppSdk.getInstance().init(this);
        AppInitializer.attachBaseContext(this, base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Utils.init(this);
        registerActivityLifecycleCallbacks(new LifecycleCallbacks());
        registerActivityLifecycleCallbacks(TaskActivityTracker.getInstance());
        PromoHelper.getInstance().loadConfig(this);
        AppInitializer.onCreate(this);
    }
}
