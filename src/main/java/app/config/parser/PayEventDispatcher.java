/*
 * Keeps one shared dispatcher with a list of StatusCallback listeners and turns each RouteKey
 * result into one call on every listener. Callers add listeners to the public list, get the
 * dispatcher from getInstance, then call dispatch. A code of 0 or 2 becomes onComplete, and any
 * other code becomes onStatus(-1, key.name).
 */
package app.config.parser;

import app.route.model.RouteKey;
import app.sdk.core.callback.result.StatusCallback;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * PayEventDispatcher — 支付结果分发器（单例）
 *
 * <p>遍历已注册的所有 StatusCallback 监听者，
 * 依据 key.code 决定调用 onSuccess（code 为 0 或 2）或 onFailure。
 *
 * <p>使用 {@link CopyOnWriteArrayList} 存储监听者，遍历期间可安全增删。
 *
 * @see StatusCallback  支付结果回调接口
 * @see RouteKey        支付结果载体
 */
public class PayEventDispatcher {

    public static PayEventDispatcher instance = null;

    /** 支付结果监听列表（写时复制，遍历时无需加锁） */
    public CopyOnWriteArrayList<StatusCallback> listeners = new CopyOnWriteArrayList<>();

    /**
     * Creates the instance on the first call. The second null check inside the lock stops two
     * threads that both saw null from each building their own instance.
     */
    public static PayEventDispatcher getInstance() {
        if (instance == null) {
            synchronized (PayEventDispatcher.class) {
                if (instance == null) {
                    instance = new PayEventDispatcher();
                }
            }
        }
        return instance;
    }

    public void onPayEvent(RouteKey route) {

    }

    /**
     * A null key is ignored and null list entries are skipped, so each non-null listener gets one
     * call per dispatch.
     */
    public void dispatch(RouteKey key) {
        if (key == null) return;
        for (StatusCallback callback : listeners) {
            if (callback != null) {
                if (key.code == 0 || key.code == 2) {
                    callback.onComplete();
                } else {
                    callback.onStatus(-1, key.name);
                }
            }
        }
    }

}
