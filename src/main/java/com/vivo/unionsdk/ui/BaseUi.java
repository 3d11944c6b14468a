package com.vivo.unionsdk.ui;

import android.app.Activity;

import java.util.Map;

/** A dialog-style SDK screen shown over {@link ClientActivity}. */
public abstract class BaseUi {
    protected final Activity activity;
    protected final Map<String, String> params;

    public BaseUi(Activity activity, Map<String, String> params) {
        this.activity = activity;
        this.params = params;
    }

    public void onEnter() {
    }

    public void onShow() {
    }

    /** True when the screen keeps the back key to itself. */
    public boolean interceptBack() {
        return false;
    }

    public void onFinish() {
    }

    public abstract int getType();

    public void dismissUi() {
        activity.finish();
    }
}
