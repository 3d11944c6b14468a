package app.callback.listener;

/**
 * Interface: MarkerTwelve
 * 
 * 标记接口，无方法
 */
public interface MarkerTwelve {
    // 标记接口
}
