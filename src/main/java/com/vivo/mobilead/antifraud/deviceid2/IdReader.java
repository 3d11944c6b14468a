package com.vivo.mobilead.antifraud.deviceid2;

import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

/** Reads a vendor's device id one way; a reader overrides {@link #queryId()} or {@link #getId()}. */
public abstract class IdReader {
    public String queryId() {
        return null;
    }

    public String getId() {
        return queryId();
    }

    /** The id, or null when the vendor does not answer within the time. */
    public String getId(long timeoutMs) {
        FutureTask<String> task = new FutureTask<>(this::getId);
        Thread thread = new Thread(task, "IdReader");
        thread.setDaemon(true);
        thread.start();
        try {
            return task.get(timeoutMs, TimeUnit.MILLISECONDS);
        } catch (Exception e) {
            task.cancel(true);
            return null;
        }
    }
}
