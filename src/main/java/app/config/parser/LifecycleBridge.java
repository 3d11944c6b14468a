/*
 * Forwards each Activity and Application lifecycle callback it receives through
 * ActivityIntentListener to the PayManager singleton, passing the arguments through unchanged. It
 * holds no state of its own, so the order of calls PayManager sees is the order the host delivers
 * them.
 */
package app.config.parser;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.razerdp.annotations.modules.ServiceImpl;

import app.callback.listener.ActivityIntentListener;

@ServiceImpl
public class LifecycleBridge implements ActivityIntentListener {
    @Override
    public void onActivityResult(Activity activity, int reqCode, int resCode, Intent data) {
        PayManager.getPayManager().activityOnActivityResult(activity, reqCode, resCode, data);
    }

    @Override
    public void onResume(Activity activity) {
        PayManager.getPayManager().activityOnResume(activity);
    }

    @Override
    public void prepare() {
        // The returned instance is discarded; the call only makes sure PayManager.getPayManager()
        // has run before later callbacks reach it.
        PayManager.getPayManager();
    }

    @Override
    public void attachBaseContext(Application application, Context context) {
        PayManager.getPayManager().applicationAttachBaseContext(application, context);
    }

    @Override
    public void onPause(Activity activity) {
        PayManager.getPayManager().activityOnPause(activity);
    }

    @Override
    public void onCreate(Activity activity) {
        PayManager.getPayManager().activityOnCreate(activity);
    }

    @Override
    public void onNewIntent(Intent intent) {
        PayManager.getPayManager().activityOnNewIntent(intent);
    }

    @Override
    public void init4(Context context) {
        // Passes the Context to PayManager.init; no other method here calls init.
        PayManager.getPayManager().init(context);
    }


    @Override
    public void onApplicationCreate(Application application) {
        PayManager.getPayManager().applicationOnCreate(application);
    }


}
