/*
 * Takes named events through send or onEvent and error strings through onError, with clear, flush,
 * cancel and MarkerTwo listeners.
 */
package app.callback.listener;

import app.sdk.core.callback.MarkerTwo;

/**
 * 事件控制接口
 */
public interface EventController {
    void send(String eventName);
    void onError(String error);
    void onEvent(String eventName);
    void clear();
    void flush();

    void cancel();

    void init();

    void addListener(MarkerTwo markerTwo);
}
