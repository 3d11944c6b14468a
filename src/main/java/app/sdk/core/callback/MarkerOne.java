package app.sdk.core.callback;

/**
 * Interface: MarkerOne
 * 
 * 标记接口，无方法
 */
public interface MarkerOne {
    // 标记接口
}
