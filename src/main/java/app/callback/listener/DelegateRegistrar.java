/*
 * Single-method contract that registers a MarkerThree instance with an implementation.
 */
package app.callback.listener;

import app.sdk.core.callback.MarkerThree;

public interface DelegateRegistrar {
    void register(MarkerThree markerThree);
}
