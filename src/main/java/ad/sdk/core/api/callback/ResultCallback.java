/*
 * The single callback through which the host receives each failure as an ErrorEvent.
 */
package ad.sdk.core.api.callback;

public interface ResultCallback {
    void onEvent(ErrorEvent event);
}
