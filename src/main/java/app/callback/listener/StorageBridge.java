/*
 * String key-value store contract with put, get with a default, and remove, plus MarkerNine
 * registration.
 */
package app.callback.listener;

import app.sdk.core.callback.MarkerNine;

public interface StorageBridge {
    void put(String key, String value);
    String get(String key, String defValue);
    void remove(String key);

    void register(MarkerNine markerNine);
}
