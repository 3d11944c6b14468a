package app.lifecycle;

import android.content.Context;

/**
 * 扩展类的实例
 */
public abstract class ExtensionModule {
    public boolean isExecInit = false;
    public boolean isExecReInit = false;
    /**
     * 初始化
     */
    public abstract void init(Context context);

    /**
     * 重新初始化
     */
    public abstract void reInit(Context context);
}
