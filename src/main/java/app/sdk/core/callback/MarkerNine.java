package app.sdk.core.callback;

/**
 * Interface: MarkerNine
 * 
 * 标记接口，无方法
 */
public interface MarkerNine {
    // 标记接口
}
