package com.vivo.mobilead.antifraud.server;

/** How often and how long the device-id request may be retried, as the server last said. */
public final class RetryLimits {
    private RetryLimits() {
    }

    public static final class Store {
        private static final Store INSTANCE = new Store();

        private Store() {
        }

        public static Store getInstance() {
            return INSTANCE;
        }

        /** The server's limits become the config that the device-id polling reads. */
        public synchronized void setLimit(int retryInterval, int retryLimit) {
            ServerConfigManager.getInstance().setConfig(new ServerConfig(retryLimit, retryInterval));
        }
    }
}
