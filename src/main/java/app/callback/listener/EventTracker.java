package app.callback.listener;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import java.util.HashMap;

/** The analytics service's hooks and events, called by the module loader and the event reporters. */
public interface EventTracker {
    void init(Context context);

    void warmUp();

    void onEvent(Context context, String event, HashMap<String, String> params);

    void onAppAttachBaseContext(Application application, Context base);

    void onAppCreate(Application application);

    void onActivityCreate(Activity activity);

    void onActivityResume(Activity activity);

    void onActivityPause(Activity activity);

    void uploadCrash(String msg, HashMap<String, Object> params);
}
