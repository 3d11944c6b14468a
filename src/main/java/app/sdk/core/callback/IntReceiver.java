/*
 * Callback receiving one int value, with the same signature as IntCallback.
 */
package app.sdk.core.callback;

public interface IntReceiver {
    void onInt(int value);
}
