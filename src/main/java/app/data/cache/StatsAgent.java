package app.data.cache;

import android.content.Context;

import java.util.HashMap;

import app.database.EventUploader;
import app.device.DeviceInfo;
import app.session.SessionStore;

/**
 * The stats agent: opens the event databases when the app starts and sends events at once, keeping
 * those that fail for the next batch.
 */
public class StatsAgent {
    private static StatsAgent instance;
    public Context context;

    public static synchronized StatsAgent getInstance() {
        if (instance == null) {
            instance = new StatsAgent();
        }
        return instance;
    }

    public void init(Context ctx) {
        context = ctx.getApplicationContext();
        DeviceInfo.getInstance().init(context);
        EventUploader.getInstance().initDatabases(context);
        if (SessionStore.getInstance().timestamp == 0) {
            SessionStore.getInstance().timestamp = System.currentTimeMillis();
        }
    }

    public void trackEvent(String event, HashMap<String, Object> params) {
        EventUploader.getInstance().uploadSingle(event, params);
    }
}
