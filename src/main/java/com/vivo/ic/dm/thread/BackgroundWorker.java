/*
 * Runs background work on one shared handler thread that is started once in the static
 * initializer. Callers can post a runnable, replace a pending message by its code, or cancel a
 * runnable. runOrPost applies the given Java thread priority on every call, and runs the work
 * inline when the caller is already on that thread.
 */
package com.vivo.ic.dm.thread;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.Process;

import ad.util.text.StringDecryptKt;

public class BackgroundWorker {
    private static HandlerThread backgroundThread;
    private static Handler handler;

    static {
        backgroundThread = new PriorityHandlerThread(StringDecryptKt.decrypt2(new byte[]{}, 36));
        backgroundThread.start();
        handler = new Handler(backgroundThread.getLooper());
    }

    /**
     * Removes every queued message whose what equals priority before sending, so at most one
     * message with that code waits; the value is not applied to the thread here.
     */
    public static void replaceMessage(int priority, Runnable msg) {
        handler.removeMessages(priority);
        Message messageObj = Message.obtain(handler, msg);
        messageObj.what = priority;
        messageObj.sendToTarget();
    }

    public static void postToBackground(Runnable runnable) {
        runOrPost(runnable, 0L, 5);
    }

    public static void postWithPriority(Runnable toBackgroundRunnable, int priority) {
        runOrPost(toBackgroundRunnable, 0L, priority);
    }

    /**
     * The priority goes to Thread.setPriority, so it must lie in Thread's 1 to 10 range, where 5
     * is normal. On the worker thread itself the runnable runs at once and delayMillis is ignored.
     */
    public static void runOrPost(Runnable runnable, long delayMillis, int priority) {
        backgroundThread.setPriority(priority);
        if (backgroundThread.getThreadId() == Process.myTid()) {
            runnable.run();
        } else {
            handler.postDelayed(runnable, delayMillis);
        }
    }

    /**
     * Only pending posts of this same runnable instance are removed; a run already in progress
     * continues.
     */
    public static void cancel(Runnable toBackgroundRunnable) {
        handler.removeCallbacks(toBackgroundRunnable);
    }

    public interface ResultCallback {
        void onResult(Object obj);
    }
}
