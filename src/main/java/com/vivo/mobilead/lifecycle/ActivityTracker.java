/*
 * Follows the application's activity lifecycle to keep a list of created activity class names, the
 * last resumed activity and a paused flag. A resume, or a pause of the top activity, updates the
 * flag, notifies an optional listener and passes the state on to DownloadPolicy. A destroy removes
 * the name, and once the list is empty the network-type receiver is unregistered. One instance is
 * shared through a holder class, and events arrive only after register has been called with an
 * application.
 */
package com.vivo.mobilead.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.vivo.mobilead.manager.DownloadPolicy;
import com.vivo.mobilead.util.ActivityStateHelper;
import com.vivo.mobilead.util.Logger;
import com.vivo.mobilead.util.NetworkTypeHelper;

import java.util.LinkedHashMap;
import java.util.LinkedList;

import ad.util.text.StringDecryptKt;

public class ActivityTracker {
    private static final String logTag = StringDecryptKt.decode(new byte[]{}, 231);
    /**
     * Optional; while it is null, pause and resume reach only DownloadPolicy.
     */
    private ActivityListener listener;
    private Application.ActivityLifecycleCallbacks lifecycleCallbacks;
    /**
     * Set on every resume and never cleared, so it may refer to an activity that has since been
     * paused or destroyed.
     */
    private Activity currentActivity;
    private ActivityStateHelper stateHelper;
    /**
     * Simple class names in creation order, without duplicates; the last element counts as the top
     * activity.
     */
    private final LinkedList<String> activityStack = new LinkedList<>();
    /**
     * True after the top activity pauses, and false again on the next resume of any activity.
     */
    private boolean paused = false;

    public interface ActivityListener {
        void onPaused();

        void onResumed();
    }

    private ActivityTracker() {
        new Handler(Looper.getMainLooper());
        this.lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                ActivityTracker.this.addActivity(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                // The flag is cleared before the listener and DownloadPolicy run, so setForeground
                // below always receives true.
                ActivityTracker.this.paused = false;
                if (ActivityTracker.this.listener != null) {
                    ActivityTracker.this.listener.onResumed();
                }
                DownloadPolicy.getInstance().onResume();
                DownloadPolicy.getInstance().setForeground(!ActivityTracker.this.paused);
                ActivityTracker.this.currentActivity = activity;
            }

            @Override
            public void onActivityPaused(Activity activity) {
                // Only the activity on top of the stack puts the app into the paused state
                if (ActivityTracker.this.isTopActivity(activity)) {
                    ActivityTracker.this.paused = true;
                    if (ActivityTracker.this.listener != null) {
                        ActivityTracker.this.listener.onPaused();
                    }
                    DownloadPolicy.getInstance().onPause();
                    // paused is true here, so DownloadPolicy is told the app is in the background.
                    DownloadPolicy.getInstance().setForeground(!ActivityTracker.this.paused);
                }
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                ActivityStateHelper helper = ActivityTracker.this.stateHelper;
                if (helper != null) {
                    helper.onActivityDestroyed();
                    throw null;
                } else {
                    ActivityTracker.this.removeActivity(activity);
                    // Reached when the destroyed activity's name was the last one in the list, for
                    // example when the final screen closes.
                    if (ActivityTracker.this.activityStack.size() == 0) {
                        Logger.logDebug(ActivityTracker.logTag, StringDecryptKt.decode(new byte[]{}, 246));
                        NetworkTypeHelper.unregisterReceiver();
                    }
                }
            }
        };
        new LinkedHashMap();
    }

    public Activity getCurrentActivity() {
        return this.currentActivity;
    }

    /**
     * The instance is created when the holder class is first loaded, which happens on the first
     * getInstance call.
     */
    public static class SingletonHolder {
        private static final ActivityTracker INSTANCE = new ActivityTracker();

        public static ActivityTracker get() {
            return INSTANCE;
        }
    }

    public static ActivityTracker getInstance() {
        return SingletonHolder.get();
    }

    /**
     * A null application is ignored; without this call no lifecycle events reach the tracker.
     */
    public void register(Application application) {
        if (application == null) {
            return;
        }
        application.registerActivityLifecycleCallbacks(this.lifecycleCallbacks);
    }

    public void setListener(ActivityListener listener) {
        this.listener = listener;
    }

    /**
     * Compares simple names, so two classes with the same simple name count as the same activity.
     * An empty list, a null activity or an empty simple name returns true, which lets the pause go
     * through.
     */
    public boolean isTopActivity(Activity activity) {
        if (this.activityStack.size() != 0 && activity != null && activity.getClass() != null && !TextUtils.isEmpty(activity.getClass().getSimpleName())) {
            String simpleName = activity.getClass().getSimpleName();
            LinkedList<String> linkedList = this.activityStack;
            return simpleName.equals(linkedList.get(linkedList.size() - 1));
        }
        return true;
    }

    public boolean isPaused() {
        return this.paused;
    }

    public String getTopActivityName() {
        return this.activityStack.isEmpty() ? "" : this.activityStack.getLast();
    }

    /**
     * Returns the live internal list, so a caller that changes it also changes what the tracker
     * treats as the top activity.
     */
    public LinkedList<String> getActivityStack() {
        return this.activityStack;
    }

    private void addActivity(Activity activity) {
        if (activity != null && activity.getClass() != null && !TextUtils.isEmpty(activity.getClass().getSimpleName())) {
            String simpleName = activity.getClass().getSimpleName();
            // A second instance of a class already listed adds nothing, and destroying either
            // instance removes the single entry.
            if (!this.activityStack.contains(simpleName)) {
                this.activityStack.add(simpleName);
            }
        }
    }

    private void removeActivity(Activity activity) {
        if (activity != null && activity.getClass() != null && !TextUtils.isEmpty(activity.getClass().getSimpleName())) {
            this.activityStack.remove(activity.getClass().getSimpleName());
        }
    }
}
