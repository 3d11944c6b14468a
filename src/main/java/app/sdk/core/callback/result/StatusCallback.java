/*
 * Reports completion with no data, or an int code with a message.
 */
package app.sdk.core.callback.result;

/**
 * 结果回调 - 带状态码的回调
 */
public interface StatusCallback {
    void onComplete();

    void onStatus(int code, String message);
}
