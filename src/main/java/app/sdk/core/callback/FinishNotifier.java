/*
 * Completion callback with no arguments and no return value.
 */
package app.sdk.core.callback;

public interface FinishNotifier {
    void onFinish();
}
