package com.vivo.mobilead.util;

import com.vivo.hybrid.sdk.Hybrid;

/** Hands the quick-app platform's answer for a {@link HybridLaunchTask} to a {@link HybridResultToast}. */
public class LaunchCallback implements Hybrid.Callback {

    public final HybridLaunchTask launchTask;

    public LaunchCallback(HybridLaunchTask launchTask) {
        this.launchTask = launchTask;
    }

    @Override
    public void callback(int code, String msg) {
        ThreadUtil.postToMainThread(new HybridResultToast(this, code));
    }
}
