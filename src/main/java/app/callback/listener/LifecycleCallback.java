/*
 * Base callback set for app-level stages (init with Application and Context, attach, app create,
 * background) and per-activity create, resume, pause and destroy. ActivityAware and
 * ActivityResultListener extend it.
 */
package app.callback.listener;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

/**
 * 生命周期回调接口
 */
public interface LifecycleCallback {
    void onInit(Application application, Context context);

    void onBackground();

    void onAppCreate(Application application);

    void onActivityCreated(Activity activity);

    void onActivityDestroyed(Activity activity);

    void onActivityResumed(Activity activity);

    void onActivityPaused(Activity activity);

    void onAttach(Context context);
}
