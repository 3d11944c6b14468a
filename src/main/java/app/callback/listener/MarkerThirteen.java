package app.callback.listener;

/**
 * Interface: MarkerThirteen
 * 
 * 标记接口，无方法
 */
public interface MarkerThirteen {
    // 标记接口
}
