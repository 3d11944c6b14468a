package com.vivo.unionsdk.client;

import android.app.Activity;

import com.vivo.unionsdk.core.CookieSync;

/** The web login's first step, on a worker: the saved account cookies go back into the web view's store. */
public class LoginTask implements Runnable {
    public final VivoSdkProvider provider;
    public final Activity activity;

    public LoginTask(VivoSdkProvider provider, Activity activity) {
        this.provider = provider;
        this.activity = activity;
    }

    @Override
    public void run() {
        CookieSync.getInstance(activity).syncCookies(new LoginStep(this));
    }
}
