package app.sdk.core.callback;

/**
 * Interface: MarkerFour
 * 
 * 标记接口，无方法
 */
public interface MarkerFour {
    // 标记接口
}
