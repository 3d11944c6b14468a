package app.protocol;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.dorrora.AgreementDialogActivity;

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

    /** Whether the agreement was accepted, on this start or an earlier one. */
    public boolean isAgreed() {
        return prefs.getBoolean("agreed", false);
    }

    /** Opens the agreement screen over the activity while no answer is stored; the callback gets the answer (a stored answer at once). */
    public void show(Activity activity, Callback callback) {
        this.callback = callback;
        if (!prefs.contains("agreed")) {
            activity.startActivity(new Intent(activity, AgreementDialogActivity.class));
        } else if (isAgreed()) {
            callback.onAgreed();
        } else {
            callback.onRefused();
        }
    }

    public void onAgree() {
        prefs.edit().putBoolean("agreed", true).apply();
    }

    public void onRefuse() {
        prefs.edit().putBoolean("agreed", false).apply();
    }
}
