package app.sdk.core.callback;

/**
 * Interface: MarkerThree
 * 
 * 标记接口，无方法
 */
public interface MarkerThree {
    // 标记接口
}
