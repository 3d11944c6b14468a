/*
 * Receives one string result; ResultCallbackSetter.handleRequest answers through it.
 */
package app.sdk.core.callback.result;

public interface ResultListener {
    void onResult(String key);
}
