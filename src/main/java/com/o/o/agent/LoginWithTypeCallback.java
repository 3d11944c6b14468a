/*
 * Receives the result of a login started by LoginWithTypeTask and posts the same event as
 * LoginCallback: a CallArgs with first argument 0, marked successful only when the result code is
 * 0.
 */
package com.o.o.agent;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

import app.ads.core.CallArgs;
import lib.sdk.callback.CallbackResult;
import lib.sdk.callback.ResultCallback;

public class LoginWithTypeCallback implements ResultCallback {
    public final LoginWithTypeTask task;

    public LoginWithTypeCallback(LoginWithTypeTask task) {
        this.task = task;
    }

    @Override
    public void onResult(CallbackResult on) {
        HashMap<String, String> data = new HashMap<String, String>();
        on.fillMap(data);
        EventBus.getDefault().post(new CallArgs(0, on.getCode() == 0));
    }
}
