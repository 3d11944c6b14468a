package com.vivo.mobilead.util;

import android.os.Handler;
import android.os.Looper;

import com.vivo.ad.model.AdModel;

import java.util.HashMap;
import java.util.Map;

/** Delayed reports of shown ads, keyed by the ad's show time: scheduled, held back (pause) or dropped (cancel). */
public class DelayedTaskManager {
    private static final DelayedTaskManager INSTANCE = new DelayedTaskManager();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<Long, Runnable> tasks = new HashMap<>();

    public static DelayedTaskManager getInstance() {
        return INSTANCE;
    }

    public synchronized void schedule(long key, final Runnable task, long delayMs, AdModel adModel) {
        cancel(key);
        final long id = key;
        Runnable wrapped = new Runnable() {
            @Override
            public void run() {
                synchronized (DelayedTaskManager.this) {
                    tasks.remove(id);
                }
                task.run();
            }
        };
        tasks.put(key, wrapped);
        handler.postDelayed(wrapped, delayMs);
    }

    /** Stops the countdown of the task; it stays registered until cancelled. */
    public synchronized void pause(long key) {
        Runnable task = tasks.get(key);
        if (task != null) {
            handler.removeCallbacks(task);
        }
    }

    public synchronized void cancel(long key) {
        Runnable task = tasks.remove(key);
        if (task != null) {
            handler.removeCallbacks(task);
        }
    }
}
