/*
 * Single-method contract that hands an implementation a MarkerSix delegate.
 */
package app.callback.listener;

import app.sdk.core.callback.MarkerSix;

public interface DelegateSetter {
    void setDelegate(MarkerSix markerSix);
}
