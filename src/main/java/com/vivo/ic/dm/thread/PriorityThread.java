/*
 * A Thread subclass whose constructors all pass straight to Thread. When the public static
 * boostPriority flag is set, run() first moves the running thread to Android background priority,
 * logging and continuing if that throws, then runs the normal Thread body. PriorityHandlerThread
 * reads the same flag, and ThreadManager's pool creates its threads from this class.
 */
package com.vivo.ic.dm.thread;

import android.os.Process;

import com.vivo.ic.VLog;

import ad.util.text.StringDecoder;
import ad.util.text.StringDecryptKt;

public class PriorityThread extends Thread {

    private final static String TAG = StringDecoder.decode(new byte[]{}, 172);

    /**
     * Read at the start of each run() and at each one-argument PriorityHandlerThread construction,
     * so it must be set before those threads start.
     */
    public static boolean boostPriority = false;

    public PriorityThread() {
        super();
    }

    public PriorityThread(Runnable runnable) {
        super(runnable);
    }

    public PriorityThread(String threadName) {
        super(threadName);
    }

    public PriorityThread(ThreadGroup group, Runnable runnable) {
        super(group, runnable);
    }

    public PriorityThread(ThreadGroup group, String threadName) {
        super(group, threadName);
    }

    public PriorityThread(Runnable runnable, String threadName) {
        super(runnable, threadName);
    }

    public PriorityThread(ThreadGroup group, Runnable runnable, String threadName) {
        super(group, runnable, threadName);
    }

    public PriorityThread(ThreadGroup group, Runnable runnable, String threadName, long stackSize) {
        super(group, runnable, threadName, stackSize);
    }

    @Override
    public void run() {
        if (boostPriority) {
            try {
                // The one-argument form changes the calling thread, which here is this thread
                // itself because run() executes on it.
                Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
            } catch (Exception e) {
                VLog.i(StringDecryptKt.decrypt2(new byte[]{}, 52), StringDecoder.decode(new byte[]{}, 101) + e.getMessage());
            }
        }
        // Runs the Runnable given to the constructor, or does nothing when none was given.
        super.run();
    }
}
