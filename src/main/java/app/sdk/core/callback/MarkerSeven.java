package app.sdk.core.callback;

/**
 * Interface: MarkerSeven
 * 
 * 标记接口，无方法
 */
public interface MarkerSeven {
    // 标记接口
}
