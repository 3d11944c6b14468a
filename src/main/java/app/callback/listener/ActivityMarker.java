package app.callback.listener;

/**
 * Interface: ActivityMarker
 * 
 * 标记接口，无方法
 */
public interface ActivityMarker extends LifecycleCallback {
    // 标记接口
}
