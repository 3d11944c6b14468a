package com.vivo.mobilead.antifraud.thread;

/**
 * A task that runs on one of {@link HandlerManager}'s threads when started, or at once on the
 * caller's thread when it is not asynchronous.
 */
public abstract class HandlerTask implements Runnable {
    private final boolean async;
    private final int handlerId;
    private final boolean atFront;
    private final long delayMillis;
    private final boolean removePending;

    public HandlerTask(boolean async, int handlerId) {
        this(async, handlerId, false, 0L, false);
    }

    public HandlerTask(boolean async, int handlerId, boolean atFront, long delayMillis, boolean removePending) {
        this.async = async;
        this.handlerId = handlerId;
        this.atFront = atFront;
        this.delayMillis = delayMillis;
        this.removePending = removePending;
    }

    public final void start() {
        if (async) {
            HandlerManager.getInstance().postTask(this, handlerId, atFront, delayMillis, removePending);
        } else {
            run();
        }
    }
}
