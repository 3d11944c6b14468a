/*
 * Feeds activity lifecycle events into the shared ForegroundTracker, using its stored activity
 * hash as a marker of whether an activity is visible. A start or resume seen while the hash is 0
 * triggers dispatchForeground. A stop of the activity whose hash is stored resets it to 0 and
 * triggers dispatchBackground. Resume also records the current activity and, once, the intent
 * flag.
 */
package app.activity.tracking;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import ad.util.text.StringDecoder;
import app.util.text.codec.strings.StringDecryptor;

/**
 * Listen to foreground transitions.
 */
public class LifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
    public ForegroundTracker tracker = ForegroundTracker.getInstance();

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        ForegroundTracker.logEventOf(tracker, StringDecoder.decode(new byte[]{}, 78), activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        ForegroundTracker.logEventOf(tracker, StringDecryptor.decrypt(new byte[]{}, 39), activity);
        // The old hash is read before it is overwritten, so the check below sees the previous
        // value. Example: the first activity starts while the hash is 0, the hash becomes that
        // activity's hashCode, and foreground is dispatched.
        int hash = ForegroundTracker.getActivityHash(tracker);
        // A null activity leaves the stored hash unchanged.
        ForegroundTracker.setActivityHash(tracker, activity != null ? activity.hashCode() : hash);
        if (hash == 0) {
            ForegroundTracker.dispatchForegroundOf(tracker);
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        ForegroundTracker.logEventOf(tracker, StringDecryptor.decrypt(new byte[]{}, 152), activity);
        ForegroundTracker.setCurrentActivity(tracker, activity);
        int hash = ForegroundTracker.getActivityHash(tracker);
        if (activity != null) {
            ForegroundTracker.setActivityHash(tracker, activity.hashCode());
        }
        // After onActivityStarted has stored a nonzero hash, the following resume sees it and does
        // not dispatch foreground a second time.
        if (hash == 0) {
            // No activity alive, turned to foreground
            ForegroundTracker.dispatchForegroundOf(tracker);
        }
        // Only the first resumed activity that has an intent decides the flag: 1 if
        // getSourceBounds is non-null, 0 otherwise. Later resumes leave it as is.
        if (ForegroundTracker.getIntentFlag(tracker) < 0 && ForegroundTracker.getCurrentActivity(tracker) != null && ForegroundTracker.getCurrentActivity(tracker).getIntent() != null) {
            ForegroundTracker.setIntentFlag(tracker, ForegroundTracker.getCurrentActivity(tracker).getIntent().getSourceBounds() == null ? 0 : 1);
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        ForegroundTracker.logEventOf(tracker, StringDecryptor.decrypt(new byte[]{}, 165), activity);
        // A pause only fills in a hash when none is tracked, so it never replaces another
        // activity's hash.
        if (ForegroundTracker.getActivityHash(tracker) == 0 && activity != null) {
            ForegroundTracker.setActivityHash(tracker, activity.hashCode());
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        ForegroundTracker.logEventOf(tracker, StringDecryptor.decrypt(new byte[]{}, 22), activity);
        // Compared by reference, so stopping an older activity after a newer one has resumed
        // leaves currentActivity pointing at the newer one.
        if (ForegroundTracker.getCurrentActivity(tracker) == activity) {
            ForegroundTracker.setCurrentActivity(tracker, null);
        }

        // Only the activity whose hash is stored signals background. Example: A starts (hash A), B
        // starts (hash B), A stops and nothing changes; B stops, the hash becomes 0 and background
        // is dispatched.
        if (activity != null && activity.hashCode() == ForegroundTracker.getActivityHash(tracker)) {
            ForegroundTracker.setActivityHash(tracker, 0);
            ForegroundTracker.dispatchBackgroundOf(tracker);
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        // Ignore.
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        ForegroundTracker.logEventOf(tracker, StringDecoder.decode(new byte[]{}, 149), activity);
    }
}
