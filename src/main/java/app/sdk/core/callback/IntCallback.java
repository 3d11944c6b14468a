/*
 * Receives one int value per call and returns nothing.
 */
package app.sdk.core.callback;

/**
 * 基础回调：整数回调
 */
public interface IntCallback {
    void onInt(int value);
}
