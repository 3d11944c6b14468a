package com.vivo.unionsdk.utils;

/** A task whose failure is logged instead of thrown. */
public abstract class SafetyTask implements Runnable {
    public abstract void doTask();

    @Override
    public final void run() {
        try {
            doTask();
        } catch (Throwable t) {
            LOG.e("SafetyTask", "task failed", t);
        }
    }
}
