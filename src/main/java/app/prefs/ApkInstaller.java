/*
 * Abstract hook that a subclass implements to initialize itself from the Application.
 */
package app.prefs;

import android.app.Application;

public abstract class ApkInstaller {
    /**
     * 使用 Application 初始化
     */
    public abstract boolean init(Application application);
}
