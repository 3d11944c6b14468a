package app.ads.inject;

import android.app.Activity;
import android.content.Intent;

/** Holds the game activity and opens the debug panel from it. */
public class ActivityDispatcher {
    private static final ActivityDispatcher INSTANCE = new ActivityDispatcher();

    private Activity activity;

    public static ActivityDispatcher getInstance() {
        return INSTANCE;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    /** Opens the debug panel over the game. */
    public void dispatch() {
        if (activity != null) {
            activity.startActivity(new Intent().setClassName(activity, "com.app.debug.panel.DebugActivity"));
        }
    }
}
