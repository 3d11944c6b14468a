/*
 * A Runnable whose run calls safelyRun and logs any Throwable, Errors included, so none escapes to
 * the thread.
 */
package com.vivo.mobilead.util.thread;

import com.vivo.mobilead.util.Logger;

public abstract class SafeRunnable implements Runnable {

    @Override
    public void run() {
        try {
            safelyRun();
        } catch (Throwable t) {
            Logger.logThrowable(t);
        }
    }

    public abstract void safelyRun();
}
