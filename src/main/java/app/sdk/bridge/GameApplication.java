package app.sdk.bridge;

import android.app.Application;
import android.content.Context;

import com.blankj.utilcode.util.Utils;

/** The program's Application: sets up the app context holders and the modules the code expects. */
public class GameApplication extends Application {

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        AppSdk.getInstance().init(this);
        Utils.init(this);
    }
}
