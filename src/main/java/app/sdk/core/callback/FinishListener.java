/*
 * No-argument completion callback, the same shape as FinishCallback and FinishNotifier.
 */
package app.sdk.core.callback;

public interface FinishListener {
    void onFinish();
}
