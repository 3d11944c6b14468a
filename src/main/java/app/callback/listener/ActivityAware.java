package app.callback.listener;

/**
 * Interface: ActivityAware
 * 
 * 标记接口，无方法
 */
public interface ActivityAware extends LifecycleCallback {
    // 标记接口
}
