/*
 * Holds the process-wide foreground or background state, plus a list of DismissCondition tasks
 * that are pruned on each transition. The state starts as UNKNOWN. isForeground resolves it lazily
 * through ProcessChecker, and dispatchForeground or dispatchBackground set it directly. Each
 * dispatch then walks pendingTasks on the main thread and drops every task whose matching
 * predicate returns true. The static accessors at the end let LifecycleCallbacks read and write
 * the current activity, its hash and the intent flag on the shared instance from SingletonHolder.
 */
package app.activity.tracking;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Keep tack of the foreground state of the process.
 */
public class ForegroundTracker {

    /**
     * Tasks stay here until a dispatch pass asks them and they answer true. The list is walked and
     * pruned inside the runnables posted by the dispatch methods.
     */
    public final List<DismissCondition> pendingTasks = new ArrayList<>();
    public volatile Activity currentActivity;
    public Context context;

    /**
     * Holds one of the ForegroundState values. It stays UNKNOWN only until isForeground queries
     * ProcessChecker or a dispatch method overwrites it.
     */
    public volatile int state = ForegroundState.UNKNOWN;

    /**
     * Set to true while one task's predicate is evaluated during a dispatch pass, and back to
     * false after each task.
     */
    public volatile boolean dispatching;
    /**
     * A value of -1 means not yet recorded. LifecycleCallbacks sets it once to 0 or 1, depending
     * on whether the resumed activity's intent carries source bounds.
     */
    public volatile int intentFlag = -1;
    /**
     * Hash code of the activity last seen started or resumed. A value of 0 means none is tracked,
     * which LifecycleCallbacks reads as the app coming back to the foreground.
     */
    public int activityHash;

    /**
     * The ProcessChecker answer is cached in state, so later calls return the stored value until a
     * dispatch method changes it.
     */
    public boolean isForeground() {
        if (state == ForegroundState.UNKNOWN) {
            state = ProcessChecker.isProcessForeground(context) ? ForegroundState.FOREGROUND : ForegroundState.BACKGROUND;
        }

        return state == ForegroundState.FOREGROUND;
    }

    public static ForegroundTracker getInstance() {
        return SingletonHolder.getInstance();
    }

    /**
     * State is written before posting, so isForeground reports background at once even if the
     * pruning runs later. When called on the main thread, MainThread.postAtFrontOfQueue runs the
     * loop synchronously.
     */
    public final void dispatchBackground() {
        state = ForegroundState.BACKGROUND;
        MainThread.postAtFrontOfQueue(new Runnable() {

            @Override
            public void run() {
                // Removal goes through the iterator so the list can change while it is walked.
                // Tasks that return false stay for later transitions.
                for (Iterator<DismissCondition> iterator = pendingTasks.iterator(); iterator.hasNext();) {
                    DismissCondition task = iterator.next();
                    dispatching = true;
                    if (task.shouldRemoveOnBackground()) {
                        iterator.remove();
                    }
                    dispatching = false;
                }
            }
        });
    }

    /**
     * Mirrors dispatchBackground but consults shouldRemoveOnForeground and sets state to
     * FOREGROUND.
     */
    public final void dispatchForeground() {
        state = ForegroundState.FOREGROUND;
        MainThread.postAtFrontOfQueue(new Runnable() {

            @Override
            public void run() {
                for (Iterator<DismissCondition> iterator = pendingTasks.iterator(); iterator.hasNext();) {
                    DismissCondition task = iterator.next();
                    dispatching = true;
                    if (task.shouldRemoveOnForeground()) {
                        iterator.remove();
                    }
                    dispatching = false;
                }
            }
        });
    }

    /**
     * INSTANCE is built when SingletonHolder is first initialised, which happens on the first
     * getInstance call.
     */
    public static class SingletonHolder {
        public static final ForegroundTracker INSTANCE = new ForegroundTracker();

        public static ForegroundTracker getInstance() {
            return INSTANCE;
        }
    }

    public ForegroundTracker() {
        // Ignore.
    }

    /**
     * Plain int values rather than an enum: -1, 0 and 1, compared with == in isForeground.
     */
    public static class ForegroundState {
        public static int UNKNOWN = -1;
        public static int BACKGROUND = 0;
        public static int FOREGROUND = 1;
    }

    public final void logEvent(final String event, Activity activity){
    }

    /**
     * Implemented by entries of pendingTasks. Each answer decides whether the entry is dropped on
     * that kind of transition.
     */
    public interface DismissCondition {

        /**
         * Tell you if you should be removed on foreground trigger.
         *
         * @return true if so.
         */

        boolean shouldRemoveOnForeground();

        /**
         * Tell you if you should be removed on background trigger.
         *
         * @return true if so.
         */

        boolean shouldRemoveOnBackground();
    }

    /**
     * The static helpers below only forward to the instance's fields or methods. Each setter
     * returns the value it stored.
     */
    public static void dispatchForegroundOf(ForegroundTracker foregroundTracker) {
        foregroundTracker.dispatchForeground();
    }

    public static int getActivityHash(ForegroundTracker foregroundTracker) {
        return foregroundTracker.activityHash;
    }

    public static Activity getCurrentActivity(ForegroundTracker foregroundTracker) {
        return foregroundTracker.currentActivity;
    }

    public static int setActivityHash(ForegroundTracker foregroundTracker, int value) {
        foregroundTracker.activityHash = value;
        return value;
    }

    public static Activity setCurrentActivity(ForegroundTracker foregroundTracker, Activity value) {
        foregroundTracker.currentActivity = value;
        return value;
    }

    public static boolean setDispatching(ForegroundTracker foregroundTracker, boolean value) {
        foregroundTracker.dispatching = value;
        return value;
    }

    public static void logEventOf(ForegroundTracker foregroundTracker, String event, Activity activity) {
        foregroundTracker.logEvent(event, activity);
    }

    public static void dispatchBackgroundOf(ForegroundTracker foregroundTracker) {
        foregroundTracker.dispatchBackground();
    }

    public static int getIntentFlag(ForegroundTracker foregroundTracker) {
        return foregroundTracker.intentFlag;
    }

    public static int setIntentFlag(ForegroundTracker foregroundTracker, int value) {
        foregroundTracker.intentFlag = value;
        return value;
    }

    public static List getPendingTasks(ForegroundTracker foregroundTracker) {
        return foregroundTracker.pendingTasks;
    }
}
