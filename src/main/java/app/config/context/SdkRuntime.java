package app.config.context;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import app.sdk.bridge.AppSdk;

/** The pay code's view of the running app: the activity in front when there is one, else the Application. */
public class SdkRuntime {
    private static final SdkRuntime INSTANCE = new SdkRuntime();

    public static SdkRuntime getInstance() {
        return INSTANCE;
    }

    public Activity getActivity() {
        return AppSdk.getInstance().getCurrentActivity();
    }

    public Context getContext() {
        Activity activity = getActivity();
        return activity != null ? activity : AppSdk.getInstance().getApplication();
    }

    public Application getApplication() {
        return AppSdk.getInstance().getApplication();
    }

    /** The exit dialog's account-centre logout: this build links no account centre, so it only logs. */
    public void logout() {
        ad.util.log.Logger.i("SdkRuntime", "logout");
    }
}
