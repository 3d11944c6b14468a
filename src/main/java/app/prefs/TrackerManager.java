/*
 * Coordinates tracking through a shared instance held by InstanceRegistry. Event work is passed to
 * the EventHub singleton: its initialization, listener registration, handler binding and dispatch.
 * Start, pause, stop and reset calls go out to every SessionTimer in the public timers map.
 * Nothing in this class adds timers, so callers must fill the map before these calls do anything.
 * storeInt writes one fixed KvStore key.
 */
package app.prefs;

import android.app.Activity;
import android.text.TextUtils;

import java.util.HashMap;

import ad.util.log.KvStore;
import ad.util.log.Logger;
import ad.util.text.StringDecoder;
import ad.util.text.StringDecryptKt;
import app.config.remote.PromoHelper;
import app.config.remote2.EventCallback;
import app.config.remote2.TextListener;
import app.core.registry.InstanceRegistry;
import app.events.EventHub;

public class TrackerManager extends InstanceRegistry {
    public static TrackerManager sharedInstance(){
        // Looks up the registry entry keyed by this class and casts it.
        return (TrackerManager) InstanceRegistry.getInstance(TrackerManager.class);
    }
    public TrackerManager() {
    }


    /**
     * 计时器 Map
     */
    public final HashMap<Integer, SessionTimer> timers = new HashMap<>();

    /**
     * 监听器 Map
     */
    private final HashMap<Integer, ? > listeners = new HashMap<>();

    /**
     * 计时监听器 Map
     */
    private final HashMap<Integer, ? > timeListeners = new HashMap<>();


    // ==================== 启动流程 ====================

    /**
     * 初始化追踪管理器
     */
    public void init() {
        // 初始化事件调度器
        EventHub.getInstance().initSafely();
    }

    // ==================== 监听器注册 ====================

    /**
     * 注册事件监听器
     */
    public void registerListener(TextListener listener) {
        EventHub.getInstance().addListener(listener);
    }

    // ==================== Activity 回调 ====================

    /**
     * Activity 暂停回调，通知所有计时器
     */
    public void onMainActivityPaused(Activity mainActivity) {
        if (mainActivity == null) {
            return;
        }
        // Resets only when the Activity's local class name equals the channel string from
        // PromoHelper and at least one timer exists; SessionTimer.onTimerReset itself has an empty
        // body.
        if (TextUtils.equals(mainActivity.getLocalClassName(), PromoHelper.getInstance().getChannel()) && timers.size() > 0) {
            Logger.d(StringDecryptKt.decrypt2(new byte[]{}, 185), StringDecoder.decrypt2(new byte[]{}, 136));
            for (SessionTimer timer : timers.values()) {
                timer.onTimerReset();
            }
        }
    }

    // ==================== 计时器管理 ====================

    /**
     * 启动所有计时器
     */
    public void startTimers() {
        // The size check only skips an empty loop; each markStart overwrites that timer's start
        // mark with the current time.
        if (timers.size() > 0) {
            for (SessionTimer timer : timers.values()) {
                timer.markStart();
            }
        }
    }

    /**
     * 暂停所有计时器
     */
    public void pauseTimers() {
        if (timers.size() > 0) {
            for (SessionTimer timer : timers.values()) {
                timer.onTimerPause();
            }
        }
    }

    /**
     * 停止所有计时器
     */
    public void stopTimers() {
        if (timers.size() > 0) {
            for (SessionTimer timer : timers.values()) {
                // Each stop adds the elapsed seconds to that timer and persists its totals, so
                // stopping twice without a restart adds only the time between the two stops.
                timer.onTimerStop();
            }
        }
    }

    // ==================== 事件绑定 ====================

    /**
     * 添加事件回调
     */
    public void addEventCallback(String key, EventCallback callback) {
        EventHub.getInstance().bindHandler(key, callback);
    }

    /**
     * 发送带参数的事件
     */
    public void event(String key, HashMap<String, String> params) {
        EventHub.getInstance().dispatchEvent(key, params);
    }
    // ==================== 存储工具 ====================

    /**
     * 存储整数
     */
    public void storeInt(int value) {
        // Writes every value to the same key, so each call overwrites the previous one.
        KvStore.putInt(StringDecryptKt.decrypt2(new byte[]{}, 154), value);
    }
}
