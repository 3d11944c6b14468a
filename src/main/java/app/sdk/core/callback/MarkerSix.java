package app.sdk.core.callback;

/**
 * Interface: MarkerSix
 * 
 * 标记接口，无方法
 */
public interface MarkerSix {
    // 标记接口
}
