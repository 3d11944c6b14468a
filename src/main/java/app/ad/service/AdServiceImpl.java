/*
 * Implements ResponseHandler by forwarding each application and activity lifecycle callback to the
 * AdManager singleton with a single call. It keeps no state of its own, so call order is whatever
 * AdManager expects from the platform lifecycle.
 */
package app.ad.service;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.razerdp.annotations.modules.ServiceImpl;

import ad.event.AdManager;
import app.callback.listener.ResponseHandler;

@ServiceImpl
public class AdServiceImpl implements ResponseHandler {
    @Override
    public void init(Context context) {
        // The context argument is not passed on; AdManager's init takes no parameters.
        AdManager.getInstance().init();
    }

    @Override
    public void warmUp() {
        // Only obtains the singleton and discards it, without running init.
        AdManager.getInstance();
    }

    @Override
    public void onAttachBaseContext(Application app, Context base) {
        AdManager.getInstance().applicationAttachBaseContext(app, base);
    }

    @Override
    public void onApplicationCreate(Application app) {
        AdManager.getInstance().applicationOnCreate(app);
    }

    @Override
    public void onActivityResume(Activity activity) {
        AdManager.getInstance().activityOnResume(activity);
    }

    @Override
    public void onActivityPause(Activity activity) {
        AdManager.getInstance().activityOnPause(activity);
    }

    @Override
    public void onActivityDestroy(Activity activity) {
        // Activity destruction is routed to releaseActivity, not to a method named after the
        // callback.
        AdManager.getInstance().releaseActivity(activity);
    }

    @Override
    public void onActivityCreate(Activity activity) {
        AdManager.getInstance().activityOnCreate(activity);
    }
}
