/*
 * Forwards each ActivityMarker callback, for both the application and its Activities, to the
 * AnalyticsManager singleton. Each method makes exactly one call and has no logic of its own.
 */
package app.prefs;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.razerdp.annotations.modules.ServiceImpl;

import app.callback.listener.ActivityMarker;

@ServiceImpl
public class AppLifecycleService implements ActivityMarker {

    /**
     * Starts the manager's own initialization, as a separate step from onPrepare, which only
     * creates the manager.
     */
    @Override
    public void init(Context context) {
        AnalyticsManager.getInstance().init();
    }

    /**
     * Calls no initializer here; obtaining the singleton only makes sure it exists before later
     * callbacks reach it.
     */
    @Override
    public void onPrepare() {
        // 仅触发 AnalyticsManager 单例创建
        AnalyticsManager.getInstance();
    }

    @Override
    public void onAttachBaseContext(Application application, Context base) {
        // Hands over both the Application and the base Context it is being attached to.
        AnalyticsManager.getInstance().applicationAttachBaseContext(application, base);
    }

    @Override
    public void onApplicationCreated(Application application) {
        AnalyticsManager.getInstance().applicationOnCreate(application);
    }

    @Override
    public void onActivityCreated(Activity activity) {
        AnalyticsManager.getInstance().activityOnCreate(activity);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        AnalyticsManager.getInstance().activityOnResume(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        AnalyticsManager.getInstance().activityOnPause(activity);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        AnalyticsManager.getInstance().activityOnDestroy(activity);
    }
}
