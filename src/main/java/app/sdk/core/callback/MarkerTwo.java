package app.sdk.core.callback;

/**
 * Interface: MarkerTwo
 * 
 * 标记接口，无方法
 */
public interface MarkerTwo {
    // 标记接口
}
