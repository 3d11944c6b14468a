/*
 * Forwards every EventTracker callback unchanged to the EventDispatcher singleton and returns
 * nothing. Each override fetches EventDispatcher.getInstance() on every call and passes its
 * arguments to the matching dispatcher method. The class holds no state of its own, so any
 * required call order, such as init before events, is whatever EventDispatcher enforces.
 */
package app.analytics.bridge;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.sdk.events.EventDispatcher;
import com.razerdp.annotations.modules.ServiceImpl;

import java.util.HashMap;

import app.callback.listener.EventTracker;

@ServiceImpl
/* 事件跟踪实现类：负责事件统计相关操作 */
/* 功能：处理应用内各种事件的统计和跟踪，包括页面生命周期、自定义事件、崩溃上报等 */
/* 用法：所有调用统一转交给EventDispatcher */
public class AnalyticsServiceImpl implements EventTracker {

    @Override
    public void onActivityResume(Activity activity) {
        EventDispatcher.getInstance().activityOnResume(activity);
    }

    @Override
    public void warmUp() {
        // The returned instance is discarded, so this call only has whatever side effects the
        // first getInstance call carries.
        EventDispatcher.getInstance();
    }

    @Override
    public void onEvent(Context context, String event, HashMap<String, String> params) {
        EventDispatcher.getInstance().event(context, event, params);

    }

    @Override
    public void onAppAttachBaseContext(Application application, Context base) {
        // Both the Application and the base Context are passed through, matching the two-argument
        // dispatcher method.
        EventDispatcher.getInstance().applicationAttachBaseContext(application, base);
    }

    @Override
    public void onActivityPause(Activity activity) {
        EventDispatcher.getInstance().activityOnPause(activity);
    }

    @Override
    public void onActivityCreate(Activity activity) {
        EventDispatcher.getInstance().activityOnCreate(activity);
    }

    @Override
    public void onAppCreate(Application application) {
        EventDispatcher.getInstance().applicationOnCreate(application);

    }

    @Override
    public void init(Context application) {
        // The parameter is typed as any Context even though it is named application; it is handed
        // over as received.
        EventDispatcher.getInstance().init(application);
    }

    @Override
    public void uploadCrash(String msg, HashMap<String, Object> hashMap) {
        // The message and map go to crashUpload unchanged; the map may hold any value type.
        EventDispatcher.getInstance().crashUpload(msg, hashMap);
    }
}
