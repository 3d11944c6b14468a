/*
 * Single-method contract for registering a MarkerFive listener on an implementation.
 */
package app.callback.listener;

import app.sdk.core.callback.MarkerFive;

public interface ReadyListenerSetter {
    void setListener(MarkerFive markerFive);
}
