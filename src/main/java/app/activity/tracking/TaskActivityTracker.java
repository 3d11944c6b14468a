/*
 * Keeps, per task id, an insertion-ordered map from activity hash code to that activity's last
 * lifecycle state code, and remembers one activity hash in lastActivityHash. Each callback stores
 * a state through recordState. onActivityCreated first inspects the task's most recently inserted
 * entry via getTopEntry. It drops that entry if it was destroyed for a configuration change, or
 * saves the new activity's hash if the entry was stopped. onActivityDestroyed removes the entry
 * unless the activity is about to be recreated.
 */
package app.activity.tracking;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.SparseArray;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import ad.util.text.StringDecoder;
import app.util.text.codec.strings.StringDecryptor;

/**
 * Track the activities in the same task.
 */
public class TaskActivityTracker implements Application.ActivityLifecycleCallbacks {
    /**
     * Being volatile lets the double-checked locking in getInstance create a single instance even
     * when called from several threads.
     */
    public static volatile TaskActivityTracker instance;
    /**
     * Hash of an activity created while its task's top entry was stopped. It is reset to 0 when
     * that same activity is destroyed.
     */
    public int lastActivityHash;

    // States: 1 created, 2 started, 3 resumed, 4 paused, 5 stopped, 6 destroyed for a configuration change.
    public SparseArray<LinkedHashMap<Integer, Integer>> taskStacks = new SparseArray<>();

    public int getLastActivityHash() {
        return lastActivityHash;
    }

    public static TaskActivityTracker getInstance() {
        if (instance == null) {
            synchronized (TaskActivityTracker.class) {
                if (instance == null) {
                    instance = new TaskActivityTracker();
                }
            }
        }
        return instance;
    }

    /**
     * Creates and registers an empty map the first time a task id is seen, so callers never get
     * null. No method here removes a map from taskStacks.
     */
    public final LinkedHashMap<Integer,Integer> getTaskStack(Activity activity) {
        LinkedHashMap<Integer,Integer> taskStack = taskStacks.get(activity.getTaskId());
        if (taskStack == null) {
            taskStack = new LinkedHashMap<>();
            taskStacks.put(activity.getTaskId(), taskStack);
        }

        return taskStack;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        Map.Entry<Integer, Integer> entry = getTopEntry(activity);
        if (entry != null) {
            // Rotation example: X is destroyed while changing configurations and its entry is kept
            // with state 6. When the new instance is created, the top entry is X's with state 6,
            // so it is removed before the new hash is recorded with state 1.
            if (entry.getValue() == 6) {
                getTaskStack(activity).remove(entry.getKey());
            } else if (entry.getValue() == 5) {
                // Another activity started to launch, save the last activity hash.
                lastActivityHash = activity.hashCode();
            }
        }

        logEvent(activity, StringDecoder.decode(new byte[]{}, 235));
        recordState(activity, 1);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (activity.isChangingConfigurations()) {
            // The activity will be recreated for the configuration change, keep it in the stack.
            recordState(activity, 6);
        } else {
            // The activity has indeed been destroyed.
            getTaskStack(activity).remove(activity.hashCode());
        }

        // The remembered hash is cleared only when the activity it refers to is destroyed, whether
        // or not for a configuration change.
        if (activity.hashCode() == lastActivityHash) {
            lastActivityHash = 0;
        }

        logEvent(activity, StringDecoder.decode(new byte[]{}, 216));
    }

    @Override
    public void onActivityPaused(Activity activity) {
        logEvent(activity, StringDecryptor.decrypt(new byte[]{}, 3));
        recordState(activity, 4);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        logEvent(activity, StringDecoder.decode(new byte[]{}, 194));
        recordState(activity, 3);
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityStarted(Activity activity) {
        logEvent(activity, StringDecoder.decode(new byte[]{}, 98));
        recordState(activity, 2);
    }

    @Override
    public void onActivityStopped(Activity activity) {
        logEvent(activity, StringDecoder.decode(new byte[]{}, 104));
        recordState(activity, 5);
    }

    public final void logEvent(Activity activity,String event) {
    }

    /**
     * Walks the whole map and returns its last entry, or null when the map is empty. A
     * LinkedHashMap keeps insertion order and put on an existing key does not move it, so the top
     * is the most recently added activity, not the most recent state change.
     */
    public final Map.Entry<Integer,Integer> getTopEntry(Activity activity) {
        Iterator<Map.Entry<Integer, Integer>> iterator = getTaskStack(activity).entrySet().iterator();

        Map.Entry<Integer, Integer> entry = null;
        while (iterator.hasNext()) {
            entry = iterator.next();
        }

        return entry;
    }

    /**
     * Keyed by hashCode, so an existing activity's state is overwritten in place and keeps its
     * position in the map.
     */
    public final void recordState(Activity activity, int state) {
        getTaskStack(activity).put(activity.hashCode(), state);
    }
}
