package app.callback.listener;

/**
 * Interface: SessionMarker
 * 
 * 基础标记接口，无方法
 */
public interface SessionMarker {
    // 标记接口
}
