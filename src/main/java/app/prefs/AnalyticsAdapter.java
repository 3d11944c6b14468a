/*
 * Defines the contract an analytics backend implements: initialization from a Context, three
 * overloads for sending an event, Activity lifecycle and result hooks, and two payment reports.
 * trackEvent is the one method with a body, and that body is empty, so a subclass may ignore it
 * while it must implement every other method.
 */
package app.prefs;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.HashMap;

public abstract class AnalyticsAdapter {
    /**
     * The boolean return lets an implementation tell the caller whether initialization worked.
     */
    public abstract boolean init(Context context);

    /**
     * 发送事件(事件key)
     */
    public abstract void event(Context context, String key);

    /**
     * 发送事件(事件key, 事件标签)
     */
    public abstract void event(Context context, String key, String label);

    /**
     * 发送事件(事件key, 参数)
     */
    public abstract void event(Context context, String key, HashMap<String, String> params);

    // ========= Activity 生命周期桥接 =========

    /** Activity 创建时回调 */
    public abstract void onCreate(Activity activity);

    /** Activity 销毁时回调 */
    public abstract void onDestroy(Activity activity);

    /** Activity 恢复时回调 */
    public abstract void onResume(Activity activity);

    /** Activity 暂停时回调 */
    public abstract void onPause(Activity activity);

    // ========= 支付事件桥接 =========

    /**
     * 支付事件回调
     */
    public abstract void pay(double price, double copies, int frequency);

    /**
     * 支付事件回调（带订单信息）
     */
    public abstract void pay(double todayPrice, String orderNo, int paykey,
                             double weeklyPrice, int shareKey);

    /**
     * Activity 结果回调
     */
    public abstract void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    /**
     * 追踪自定义事件（可选覆写，默认不做任何处理）
     */
    public void trackEvent(Context context, String eventName, HashMap<String, String> params) {
    }

}
