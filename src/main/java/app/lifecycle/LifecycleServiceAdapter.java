package app.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.razerdp.annotations.modules.ServiceImpl;

import app.callback.listener.LifecycleMarker;

@ServiceImpl
public class LifecycleServiceAdapter implements LifecycleMarker {
    @Override
    public void onActivityResumed(Activity activity) {
        ExtensionManager.getInstance().activityOnResume(activity);
    }

    @Override
    public void onLoaded() {
        ExtensionManager.getInstance();
    }

    @Override
    public void onAttachBaseContext(Application application, Context context) {
        ExtensionManager.getInstance().applicationAttachBaseContext(application);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        ExtensionManager.getInstance().activityOnPause(activity);
    }

    @Override
    public void onActivityCreated(Activity activity) {
        ExtensionManager.getInstance().activityOnCreate(activity);
    }

    @Override
    public void onApplicationCreated(Application application) {
        ExtensionManager.getInstance().applicationOnCreate(application);
    }

    @Override
    public void onInit(Context context) {
        ExtensionManager.getInstance().init();
    }
}
