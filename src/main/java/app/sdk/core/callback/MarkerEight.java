package app.sdk.core.callback;

/**
 * Interface: MarkerEight
 * 
 * 标记接口，无方法
 */
public interface MarkerEight {
    // 标记接口
}
