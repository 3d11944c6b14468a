/*
 * Single contract for everything the game can ask of the SDK: account, payment, real-name, order
 * recovery, channel and role reporting, device effects and generic commands. VivoUnionSDK and
 * SdkCall both reach it through the initializer's proxy client. Most methods return nothing and
 * answer through the callback passed in; getUserInfo and getVersion are the only ones that return
 * a value.
 */
package com.vivo.unionsdk.open.shared;

import android.app.Activity;
import android.content.Context;

import com.vivo.sdkplugin.data.PluginInfo;
import com.vivo.unionsdk.open.AuthenticCallback;
import com.vivo.unionsdk.open.ChannelInfoCallback;
import com.vivo.unionsdk.open.FillRealNameCallback;
import com.vivo.unionsdk.open.InitCallback;
import com.vivo.unionsdk.open.MissOrderEventHandler;
import com.vivo.unionsdk.open.SdkInitCallback;
import com.vivo.unionsdk.open.SecretaryHandler;
import com.vivo.unionsdk.open.SignPayInfo;
import com.vivo.unionsdk.open.SignPayResultCallback;
import com.vivo.unionsdk.open.VibrateStatusCallback;
import com.vivo.unionsdk.open.VivoAccountCallback;
import com.vivo.unionsdk.open.VivoCallback;
import com.vivo.unionsdk.open.VivoCommunityCallback;
import com.vivo.unionsdk.open.VivoConstants;
import com.vivo.unionsdk.open.VivoExitCallback;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.open.VivoRealNameInfoCallback;
import com.vivo.unionsdk.open.VivoRechargeInfo;
import com.vivo.unionsdk.open.VivoRoleInfo;
import com.vivo.unionsdk.open.template.SdkCall;

import java.util.List;
import java.util.Map;

/** What the game asks of the SDK; the service client and the web provider implement it. */
public interface ISdkClient {
    void initSdk(Context context, String appId, Map<String, String> params, SdkInitCallback sdkInitCallback, InitCallback initCallback);

    void login(Activity activity);

    void registerAccountCallback(Activity activity, VivoAccountCallback callback);

    void registerLoginInfo(Activity activity, String openId, String userName, String token, String extra);

    PluginInfo getUserInfo(String id);

    void payV2(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback);

    void payNowV2(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback, int type);

    void payForGame(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback);

    void payWithhold(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback);

    void paySign(Activity activity, SignPayInfo signPayInfo, SignPayResultCallback callback);

    void recharge(Activity activity, VivoRechargeInfo rechargeInfo, VivoPayCallback callback);

    void exit(Activity activity, VivoExitCallback callback);

    void getRealNameInfo(Activity activity, VivoRealNameInfoCallback callback);

    void fillRealNameInfo(Activity activity, FillRealNameCallback callback);

    /**
     * Entry point for SdkCall.call; the call carries its name, an optional context and the
     * SdkCallback meant to receive the result map.
     */
    void doCall(SdkCall call);

    /**
     * Reached from VivoUnionSDK.registerMissOrderEventHandler under this different name.
     */
    void registerOrderResultEventHandler(Context context, MissOrderEventHandler handler);

    void queryOrderResult(String orderNo);

    /**
     * VivoUnionSDK.reportOrderComplete passes its transaction numbers here as orderIds, along with
     * its success flag.
     */
    void reportOrderComplete(List<String> orderIds, boolean flag);

    void getChannelInfo(ChannelInfoCallback callback);

    void reportRoleInfo(VivoRoleInfo roleInfo);

    void onPrivacyAgreed(Context context);

    void jumpTo(VivoConstants.JumpType jumpType);

    void jumpGameCenter(Activity activity);

    void registerSecretaryHandler(Context context, SecretaryHandler handler);

    void requestCommunityInfo(VivoCommunityCallback callback);

    void showCoolLight(int mode);

    void gameVibrate(int effect);

    void cancelVibrate();

    void queryVibrateStatus(VibrateStatusCallback callback);

    void sendCommand(Context context, String command, String params, VivoCallback callback);

    /**
     * extra receives the appKey from VivoUnionSDK.doAuthentication; unlike the other methods, the
     * callback comes first here.
     */
    void doAuthentication(AuthenticCallback callback, Activity activity, String extra);

    /**
     * VivoUnionSDK.initSdk passes here any Throwable raised while the initializer starts, instead
     * of rethrowing it.
     */
    void onCrash(Throwable throwable);

    String getVersion();

    void reset();
}
