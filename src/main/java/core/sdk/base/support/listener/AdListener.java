package core.sdk.base.support.listener;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import app.core.registry.InstanceRegistry;

/** A module kept once per class that hears the app's and the activities' lifecycle. */
public abstract class AdListener extends InstanceRegistry {

    public void applicationAttachBaseContext(Application application, Context context) {
    }

    public void applicationOnCreate(Application application) {
    }

    public void activityOnCreate(Activity activity) {
    }

    public void activityOnResume(Activity activity) {
    }

    public void activityOnPause(Activity activity) {
    }

    public void activityOnDestroy(Activity activity) {
    }

    public void activityOnActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }
}
