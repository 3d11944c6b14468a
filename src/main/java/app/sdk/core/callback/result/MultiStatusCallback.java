/*
 * Success delivers token, openId and nickname strings; cancel carries an int code.
 */
package app.sdk.core.callback.result;

/**
 * 结果回调 - 带多状态码的回调
 */
public interface MultiStatusCallback {
    void onSuccess(String token, String openId, String nickname);
    void onCancel(int code);
    void onFailure();
}
