package app.callback.listener;

import android.content.Context;

import java.util.HashMap;

public interface EventTracker extends LifecycleCallback {
    void logEvent(Context context, String eventName, HashMap<String, String> data);

    void track(String ga, HashMap<String, Object> enhancedData);
}
