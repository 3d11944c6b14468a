/*
 * Lazily builds one shared set of handlers: five background HandlerThreads keyed by small integer
 * ids, plus the main looper under id 3. Callers post runnables by id, and a task for an unknown id
 * is dropped silently. currentHandlerId maps the calling thread back to its id. quitAll stops
 * every background looper, clears both maps and drops the instance, so the next getInstance starts
 * fresh threads.
 */
package com.vivo.mobilead.antifraud.thread;

import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.util.SparseArray;

import java.util.HashMap;
import java.util.Map;

import ad.util.text.StringDecryptKt;

public class HandlerManager {
    private static String namePrefix = "";
    private static int THREAD_ID_2 = 2;
    private static int MAIN_THREAD_ID = 3;
    private static int THREAD_ID_1 = 1;
    private static int THREAD_ID_4 = 4;
    private static int THREAD_ID_7 = 7;
    private static int THREAD_ID_6 = 6;
    private static HandlerManager instance;
    /**
     * Each id here gets its own started thread, and the id also becomes the suffix of that
     * thread's name.
     */
    private static int[] THREAD_IDS = new int[]{THREAD_ID_1,THREAD_ID_2,THREAD_ID_4,THREAD_ID_6,THREAD_ID_7};
    /**
     * Keyed by the Thread id of each looper's thread, so lookups from any other thread find
     * nothing.
     */
    private Map<Long, Integer> idByThreadId = new HashMap<>();
    private SparseArray<Handler> handlers = new SparseArray<>();

    private HandlerManager() {
        for (int i : THREAD_IDS) {
            HandlerThread handlerThread = new HandlerThread(StringDecryptKt.decrypt(new byte[]{}, 139) + i);
            handlerThread.start();
            Handler handler = new Handler(handlerThread.getLooper());
            // HandlerThread.getLooper blocks until the new thread has prepared its looper, so the
            // looper is ready right after start.
            idByThreadId.put(handlerThread.getLooper().getThread().getId(), i);
            handlers.put(i, handler);
        }
        // The main looper is registered under its own id and is never quit.
        Handler mainHandler = new Handler(Looper.getMainLooper());
        idByThreadId.put(mainHandler.getLooper().getThread().getId(), MAIN_THREAD_ID);
        handlers.put(MAIN_THREAD_ID, mainHandler);
    }

    private int handlerIdForThread(long id) {
        Integer handlerId = idByThreadId.get(id);
        return handlerId == null ? -1 : handlerId;
    }

    public synchronized static void quitAll() {
        if (instance != null) {
            Handler handler = new Handler(Looper.getMainLooper());
            for (Map.Entry<Long, Integer> entry : instance.idByThreadId.entrySet()) {
                // The main thread is skipped because quitting the main looper throws.
                if (entry.getKey() != handler.getLooper().getThread().getId()) {
                    Handler sigHandler = instance.getHandler(entry.getValue());
                    sigHandler.removeCallbacksAndMessages(null);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                        // quitSafely would still run already-due messages, but the queue was just
                        // emptied by removeCallbacksAndMessages.
                        sigHandler.getLooper().quitSafely();
                    } else {
                        sigHandler.getLooper().quit();
                    }
                }
            }
            instance.idByThreadId.clear();
            instance.handlers.clear();
            instance = null;
        }
    }

    public static HandlerManager getInstance() {
        // The whole check runs under the class lock that quitAll also holds, so creation and
        // teardown cannot interleave.
        synchronized (HandlerManager.class) {
            if (instance == null) {
                synchronized (HandlerManager.class) {
                    if (instance == null) {
                        instance = new HandlerManager();
                    }
                }
            }
            return instance;
        }
    }

    /**
     * Returns -1 from any thread that is neither one of the five workers nor the main thread.
     */
    public final int currentHandlerId() {
        long threadId = Thread.currentThread().getId();
        Integer handlerId = idByThreadId.get(threadId);
        return handlerId == null ? -1 : handlerId;
    }

    public final Handler getHandler(int id) {
        return this.handlers.get(id);
    }

    public final void post(Runnable runnable, int handlerId) {
        postTask(runnable, handlerId, false, 0L, false);
    }

    public final void postDelayed(Runnable runnable, int handlerId, long delayMillis, boolean removePending) {
        postTask(runnable, handlerId, false, delayMillis, removePending);
    }

    public final void postTask(Runnable runnable, int handlerId, boolean atFront, long delayMillis, boolean removePending) {
        Handler handler = this.getHandler(handlerId);
        if (handler == null) {
            return;
        }

        if (removePending) {
            // Only earlier posts of this same Runnable object are removed, so repeated calls with
            // removePending true leave a single pending copy.
            handler.removeCallbacks(runnable);
        }

        if (atFront) {
            // When atFront is true, delayMillis is ignored.
            handler.postAtFrontOfQueue(runnable);
        } else {
            handler.postDelayed(runnable, delayMillis);
        }
    }
}
