package com.vivo.unionsdk.open.shared;

import android.app.Activity;

/** An activity seen before the client was ready, with its last state. */
public class ActivityInfo {
    public Activity mActivity;
    public int mState;

    public ActivityInfo(Activity activity, int state) {
        this.mActivity = activity;
        this.mState = state;
    }
}
