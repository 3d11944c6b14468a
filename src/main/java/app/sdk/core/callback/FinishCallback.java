/*
 * Single-method callback signalling completion, with no arguments.
 */
package app.sdk.core.callback;

public interface FinishCallback {
    void onFinish();
}
