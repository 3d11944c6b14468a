package app.sdk.core.callback.result;

/**
 * 结果回调 - 带多状态码的回调
 */
public interface MultiStatusCallback {
    void onData(String key, String url, String info);
    void onCode(int code);
    void onFail();
}
