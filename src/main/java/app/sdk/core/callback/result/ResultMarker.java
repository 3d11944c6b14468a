package app.sdk.core.callback.result;

/**
 * Interface: ResultMarker
 * 
 * 标记接口，无方法
 */
public interface ResultMarker {
    // 标记接口
}
