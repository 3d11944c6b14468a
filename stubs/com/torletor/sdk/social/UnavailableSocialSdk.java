/*
 * Stand-in for the social SDK plugin (WeChat-style login, share, user info, mini program and customer
 * service) that com.o.o.agent.AgentManager loads by class name from its plugin list; the SDK itself is
 * outside the project. It is agent type 1 (the type AgentManager's customer-service and mini-program
 * calls ask for). The SDK is unavailable: every login, share, user-info, invite, permission and
 * customer-service call is answered through its callback with a failure code and no values; there is
 * never a logged-in user. init(context, runnable) runs the runnable, so AgentManager adds it.
 */
package com.torletor.sdk.social;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.torletor.sdk.base.SocialSdkBase;

import java.util.HashMap;

import lib.sdk.callback.CallbackResult;
import lib.sdk.callback.ResultCallback;

public class UnavailableSocialSdk extends SocialSdkBase {
    /** The answer of every call: not 0 (success), no values. */
    public static final int UNAVAILABLE = -1;

    private boolean inited;

    private static void fail(ResultCallback callback) {
        if (callback != null) {
            callback.onResult(new CallbackResult(UNAVAILABLE, null));
        }
    }

    @Override
    public void init(Context context, Runnable runnable) {
        inited = true;
        runnable.run();
    }

    @Override
    public boolean isInited() {
        return inited;
    }

    @Override
    public int getType() {
        return 1;
    }

    @Override
    public boolean isSupport() {
        return false;
    }

    @Override
    public void share(HashMap<String, String> params, ResultCallback callback) {
        fail(callback);
    }

    @Override
    public void shareWithDialog(HashMap<String, String> params, ResultCallback callback) {
        fail(callback);
    }

    @Override
    public void login(ResultCallback callback) {
        fail(callback);
    }

    @Override
    public void login(int type, ResultCallback callback) {
        fail(callback);
    }

    @Override
    public boolean isLogined() {
        return false;
    }

    @Override
    public CallbackResult getUserInfo() {
        return null;
    }

    @Override
    public CallbackResult getLoginResult() {
        return null;
    }

    @Override
    public void logout() {
    }

    @Override
    public void updateUserInfo(ResultCallback callback) {
        fail(callback);
    }

    @Override
    public void updateUserInfo(ResultCallback callback, int type) {
        fail(callback);
    }

    @Override
    public void invite(HashMap<String, String> map, ResultCallback callback) {
        fail(callback);
    }

    @Override
    public void openWxCustomer(String corpId, String url, ResultCallback callback) {
        fail(callback);
    }

    @Override
    public void askPeopleForSomething(int requestCode, String[] permissionArray, String denyTitle, String denyContent, ResultCallback callback) {
        fail(callback);
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }
}
