/*
 * Timer control contract: pause, resume, reset or cancel a timer, tag it, and set a MarkerEight
 * callback.
 */
package app.callback.listener;

import app.sdk.core.callback.MarkerEight;

/**
 * 定时器控制接口
 */
public interface TimerController {
    void resumeTimer();
    void setTag(String tag);
    void cancel();

    void init();

    void pauseTimer();

    void reset();

    void setTimerCallback(MarkerEight markerEight);
}
