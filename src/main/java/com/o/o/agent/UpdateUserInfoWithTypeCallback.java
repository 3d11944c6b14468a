/*
 * Receives the result of a typed user-info update started by UpdateUserInfoTask and posts the same
 * event shape as UpdateUserInfoCallback. It sends a CallArgs with 1, success only for result code
 * 0, and the result map as a JSON string.
 */
package com.o.o.agent;

import java.util.HashMap;

import org.json.JSONObject;
import org.greenrobot.eventbus.EventBus;

import app.ads.core.CallArgs;
import lib.sdk.callback.CallbackResult;
import lib.sdk.callback.ResultCallback;

public class UpdateUserInfoWithTypeCallback implements ResultCallback {
    public final UpdateUserInfoTask task;

    public UpdateUserInfoWithTypeCallback(UpdateUserInfoTask task) {
        this.task = task;
    }

    @Override
    public void onResult(CallbackResult on) {
        HashMap<String, String> data = new HashMap<String, String>();
        on.fillMap(data);
        EventBus.getDefault().post(new CallArgs(1, on.getCode() == 0, new JSONObject(data).toString()));
    }
}
