package app.protocol;

import android.content.Context;
import android.content.SharedPreferences;

/** The privacy agreement's answer: kept for the app, and handed to whoever waits for it. */
public class ProtocolManager {
    private static ProtocolManager instance;

    public interface Callback {
        void onAgreed();

        void onRefused();
    }

    public Callback callback;
    private final SharedPreferences prefs;

    private ProtocolManager(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences(ProtocolManager.class.getName(), Context.MODE_PRIVATE);
    }

    public static synchronized ProtocolManager getInstance(Context context) {
        if (instance == null) {
            instance = new ProtocolManager(context);
        }
        return instance;
    }

    public void onAgree() {
        prefs.edit().putBoolean("agreed", true).apply();
    }

    public void onRefuse() {
        prefs.edit().putBoolean("agreed", false).apply();
    }
}
