package com.vivo.mobilead.antifraud.server;

/** The retry settings the anti-fraud server sent. */
public final class ServerConfig {
    private final int retryLimit;
    private final int retryInterval;

    public ServerConfig(int retryLimit, int retryInterval) {
        this.retryLimit = retryLimit;
        this.retryInterval = retryInterval;
    }

    public int getRetryLimit() {
        return retryLimit;
    }

    /** Whether the server lets the device ask again (it gave a retry interval above zero). */
    public boolean isAvailable() {
        return retryInterval > 0;
    }
}
