/*
 * Holds one process-wide map from tag to request body, written only through the synchronized save;
 * this class offers no way to read it back.
 */
package com.vivo.mobilead.antifraud.server;

import java.util.HashMap;
import java.util.Map;

/** The bodies of device-id requests that failed for good, by tag. */
public final class ResponseStore {
    private ResponseStore() {
    }

    public static final class Store {
        private static final Store INSTANCE = new Store();
        private final Map<String, String> bodies = new HashMap<>();

        private Store() {
        }

        public static Store getInstance() {
            return INSTANCE;
        }

        /**
         * A second save with the same tag replaces the earlier body.
         */
        public synchronized void save(String body, String tag) {
            bodies.put(tag, body);
        }
    }
}
