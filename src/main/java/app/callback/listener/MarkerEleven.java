package app.callback.listener;

/**
 * Interface: MarkerEleven
 * 
 * 标记接口，无方法
 */
public interface MarkerEleven {
    // 标记接口
}
