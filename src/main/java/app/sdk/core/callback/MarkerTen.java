package app.sdk.core.callback;

/**
 * Interface: MarkerTen
 * 
 * 标记接口，无方法
 */
public interface MarkerTen {
    // 标记接口
}
