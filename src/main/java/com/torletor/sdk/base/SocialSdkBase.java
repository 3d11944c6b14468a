/*
 * Defines the contract that a social platform integration implements: sharing, login and user
 * info, permission requests, and activity lifecycle hooks that a host forwards. Abstract members
 * must be provided. The rest are no-op defaults, so a subclass overrides only what its platform
 * supports. Until overridden, inviteEnable returns false and getBaseInfo and getAppid return null.
 */
package com.torletor.sdk.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.widget.Toast;

import java.util.HashMap;

import app.sdk.bridge.AppSdk;
import lib.sdk.callback.CallbackResult;
import lib.sdk.callback.ResultCallback;

/**
 * 社交分享SDK接口基类
 */
public abstract class SocialSdkBase {
    /**
     * Identifies which platform a subclass stands for; each subclass chooses its value.
     */
    public abstract int getType();

    public abstract boolean isSupport();

    /**
     * The default does nothing and never invokes the callback, so a caller waiting on it gets no
     * result unless a subclass overrides it.
     */
    public void shareWithDialog(HashMap<String,String> params, final ResultCallback callback){
    }

    /**
     * @param callback 分享后的回调
     */
    public abstract void share(HashMap<String,String> params, ResultCallback callback);

    /**
     * Description: 执行登录动作
     *
     * @param callback 登录回调
     */
    public abstract void login(ResultCallback callback);


    /**
     * By default this overload does nothing and never calls back, unlike the abstract
     * login(callback) that every subclass must implement.
     */
    public void login(int type, ResultCallback callback){

    }

    /**
     * Description: 是否已经登录
     */
    public abstract boolean isLogined();

    /**
     * Description: 获取登录的的用户信息
     *
     * @return 登录的的用户信息
     */
    public abstract CallbackResult getUserInfo();

    /**
     * Description: 获取登录的结果记录
     *
     * @return 登录的结果记录
     */
    public abstract CallbackResult getLoginResult();

    /**
     * 退出登录
     */
    public abstract void logout();

    /**
     * Description: 更新登录的的用户信息
     */
    public abstract void updateUserInfo(ResultCallback callback);

    /**
     * Description: 更新登录的的用户信息
     */
    public abstract void updateUserInfo(ResultCallback callback, int type);

    public void onConfigurationChanged(Activity activity, Configuration newConfig) {
    }

    public void onResume(Activity activity) {
    }

    public void onPause(Activity activity) {
    }

    public void onStop(Activity activity) {
    }

    public void onSaveInstanceState(Activity activity, Bundle outState) {
    }

    public void onDestroy(Activity activity) {
    }

    public void onStart(Activity activity) {
    }

    /**
     * Abstract, unlike the other lifecycle hooks, so each subclass must decide how to handle
     * activity results.
     */
    public abstract void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    public void onNewIntent(Activity activity, Intent intent) {
    }

    public void onRestart(Activity activity){
    };

    public void onCreate(Activity activity) {
    }

    public void openApplication(){

    };

    /**
     * Uses the context from AppSdk rather than an activity, so it can be called without one;
     * Toast.show needs a thread with a Looper.
     */
    public void showText(String message) {
        Toast.makeText(AppSdk.getInstance().getContext(), message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Abstract; takes a request code, the permissions to ask for, and the title and text for a
     * denial, reporting the outcome through callback.
     */
    public abstract void askPeopleForSomething(int requestCode, String[] permissionArray, String denyTitle, String denyContent, ResultCallback callback);


    public void setUserInfo(HashMap<String, String> map) {

    }

    public void invite(HashMap<String, String> map) {

    }

    public void launchMiniProgram(String userName, String path) {

    }

    /**
     * 是否可以支持邀请
     */
    public Boolean inviteEnable(){
        // The default reports invites as unsupported, so subclasses that implement invite should
        // override this too.
        return false;
    }

    public void invite(HashMap<String, String> map, ResultCallback callback) {

    }

    public abstract boolean isInited();

    /**
     * The default ignores runnable, so a caller that relies on it to continue never resumes unless
     * a subclass runs it.
     */
    public void init(Context context, Runnable runnable) {
    }

    public void openWxCustomer(String corpId, String url, ResultCallback temp){
    }

    public HashMap<String, String> getBaseInfo() {
        // Null by default, so callers must handle a missing result.
        return null;
    }

    public String getAppid() {
        return null;
    }
}
