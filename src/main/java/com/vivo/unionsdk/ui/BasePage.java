package com.vivo.unionsdk.ui;

import android.app.Activity;
import android.view.Window;

import java.util.Map;

/** A full-screen SDK page hosted by {@link ClientActivity}; appId is the package of the game that opened it. */
public abstract class BasePage {
    protected final Activity activity;
    protected final Map<String, String> params;
    protected String appId;

    public BasePage(Activity activity, Map<String, String> params) {
        this.activity = activity;
        this.params = params;
    }

    public Window getWindow() {
        return activity.getWindow();
    }

    public void onCreate() {
    }

    /** True when the page handled the back key itself. */
    public boolean onBackPressed() {
        return false;
    }

    public void onResume() {
    }

    public void onDestroy() {
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    public void closePage() {
        activity.finish();
    }
}
