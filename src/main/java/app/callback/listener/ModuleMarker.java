package app.callback.listener;

/**
 * Interface: ModuleMarker
 * 
 * 基础标记接口，无方法
 */
public interface ModuleMarker {
    // 标记接口
}
