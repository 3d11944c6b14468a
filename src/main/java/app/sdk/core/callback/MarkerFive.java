package app.sdk.core.callback;

/**
 * Interface: MarkerFive
 * 
 * 标记接口，无方法
 */
public interface MarkerFive {
    // 标记接口
}
