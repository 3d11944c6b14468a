package com.vivo.unionsdk.client;

import com.vivo.unionsdk.core.SyncCallback;
import app.activity.tracking.MainThread;

/** Once the cookies are back, the login page opens on the UI thread ({@link LoginResultTask}). */
public class LoginStep implements SyncCallback {
    public final LoginTask outer;

    public LoginStep(LoginTask outer) {
        this.outer = outer;
    }

    @Override
    public void onFinished() {
        MainThread.runOrPost(new LoginResultTask(this));
    }
}
