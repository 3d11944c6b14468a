/*
 * A HandlerThread whose one-argument constructor picks its OS priority from the shared
 * PriorityThread.boostPriority flag: background priority when the flag is set, default otherwise,
 * logging the choice. The two-argument constructor takes an explicit priority.
 */
package com.vivo.ic.dm.thread;

import android.os.HandlerThread;
import android.os.Process;

import com.vivo.ic.VLog;

import ad.util.text.StringDecoder;
import ad.util.text.StringDecryptKt;

public class PriorityHandlerThread extends HandlerThread {

    private final static String TAG = null;

    public PriorityHandlerThread(String name) {
        // The flag is read once here, so changing it later does not affect threads already built.
        super(name, shouldBoostPriority(name) ? Process.THREAD_PRIORITY_BACKGROUND : Process.THREAD_PRIORITY_DEFAULT);
    }

    private static boolean shouldBoostPriority(String name) {
        boolean boost = PriorityThread.boostPriority;
        VLog.d(StringDecoder.decode(new byte[]{}, 64), StringDecoder.decode(new byte[]{}, 82) + boost + StringDecryptKt.decrypt2(new byte[]{}, 194) + name);
        return boost;
    }

    public PriorityHandlerThread(String name, int priority) {
        super(name, priority);
    }
}
