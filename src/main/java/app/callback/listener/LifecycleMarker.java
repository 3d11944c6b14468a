package app.callback.listener;

/**
 * Interface: LifecycleMarker
 * 
 * 标记接口，无方法
 */
public interface LifecycleMarker extends LifecycleCallback {
    // 标记接口
}
