/*
 * Concrete client that forwards most interface calls to the UnionSdkCore singleton and replaces
 * the base class's empty payment, vibration, light, command, role and reset methods. Its initSdk
 * runs the base setup first. Then, only in the configured process, it initialises UnionSdkCore
 * with the same app id and the configInfo the base has just filled. Apart from initSdk,
 * registerOrderResultEventHandler is the only method that checks notCurrentProcess; the others
 * call the core in any process. getUserInfo looks up the plugin registry instead of the core.
 */
package com.vivo.unionsdk.client;

import android.app.Activity;
import android.content.Context;

import com.vivo.sdkplugin.data.PluginInfo;
import com.vivo.sdkplugin.data.PluginRegistry;
import com.vivo.unionsdk.core.UnionSdkCore;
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
import com.vivo.unionsdk.utils.LOG;

import java.util.List;
import java.util.Map;

import ad.util.text.StringDecoder;

public class VivoSdkClient extends BaseSdkClient {

    @Override
    public void requestCommunityInfo(VivoCommunityCallback callback) {
        UnionSdkCore.getInstance().requestCommunity(callback);
    }

    @Override
    public void payV2(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback) {
        UnionSdkCore.getInstance().payWithOrderNo(activity, payInfo, callback);
    }

    @Override
    public void payNowV2(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback, int type) {
        // Same path as payV2 but with an extra type argument passed through unchanged.
        UnionSdkCore.getInstance().payWithOrderNo(activity, payInfo, callback, type);
    }

    @Override
    public void getRealNameInfo(Activity activity, VivoRealNameInfoCallback callback) {
        UnionSdkCore.getInstance().requestRealNameInfo(activity, callback);
    }

    @Override
    public void registerOrderResultEventHandler(Context context, MissOrderEventHandler handler) {
        // In a process that is not the configured one, the handler is dropped without any callback
        // or error.
        if (!this.notCurrentProcess) {
            UnionSdkCore.getInstance().registerMissOrderHandler(context, handler);
        }
    }

    @Override
    public void queryOrderResult(String orderNo) {
        // The order number goes straight to dismissMissOrder; nothing is returned to the caller.
        UnionSdkCore.getInstance().dismissMissOrder(orderNo);
    }

    @Override
    public void reportOrderComplete(List<String> orderIds, boolean flag) {
        // The boolean flag is not forwarded; only the id list reaches the core.
        UnionSdkCore.getInstance().reportMissOrderItems(orderIds);
    }

    @Override
    public void initSdk(Context context, String appId, Map<String, String> params, final SdkInitCallback sdkInitCallback, InitCallback initCallback) {
        // Must run first, since it sets notCurrentProcess and fills configInfo, both of which are
        // read below.
        super.initSdk(context, appId, params, sdkInitCallback, initCallback);
        if (this.notCurrentProcess) {
            LOG.d(StringDecoder.decode(new byte[]{}, 93), StringDecoder.decode(new byte[]{}, 63));
        } else {
            // The third argument is always false from this client.
            UnionSdkCore.getInstance().init(context, appId, false, this.configInfo);
        }
    }

    @Override
    public void registerLoginInfo(Activity activity, String openId, String userName, String token, String extra) {
        // Replaces the base method without calling super, so the base ActivityStateManager move to
        // states 3 and 4 does not happen here.
        UnionSdkCore.getInstance().registerLogin(activity, openId, userName, token, extra);
    }

    @Override
    public void reportRoleInfo(VivoRoleInfo roleInfo) {
        UnionSdkCore.getInstance().reportRoleInfo(roleInfo);
    }

    /**
     * Empty, so the callback is never invoked.
     */
    @Override
    @Deprecated
    public void fillRealNameInfo(Activity activity, FillRealNameCallback callback) {
    }

    @Override
    public void recharge(Activity activity, VivoRechargeInfo rechargeInfo, VivoPayCallback callback) {
        UnionSdkCore.getInstance().recharge(activity, rechargeInfo, callback);
    }

    @Override
    public void login(Activity activity) {
        UnionSdkCore.getInstance().openAccountCenter(activity);
    }

    @Override
    public void registerAccountCallback(Activity activity, VivoAccountCallback callback) {
        UnionSdkCore.getInstance().addAccountCallback(activity, callback);
    }

    @Override
    public void payWithhold(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback) {
        UnionSdkCore.getInstance().payWithHoldAgreement(activity, payInfo, callback);
    }

    @Override
    public void payForGame(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback) {
        // Uses plain pay, whereas payV2 and payNowV2 go through payWithOrderNo.
        UnionSdkCore.getInstance().pay(activity, payInfo, callback);
    }

    @Override
    public void jumpTo(VivoConstants.JumpType jumpType) {
        UnionSdkCore.getInstance().handleJump(jumpType);
    }

    @Override
    public void exit(Activity activity, VivoExitCallback callback) {
        UnionSdkCore.getInstance().exitGame(activity, callback);
    }

    @Override
    public void showCoolLight(int mode) {
        UnionSdkCore.getInstance().showCoolLight(mode);
    }

    @Override
    public void registerSecretaryHandler(Context context, SecretaryHandler handler) {
        UnionSdkCore.getInstance().setSecretaryHandler(context, handler);
    }

    @Override
    public void gameVibrate(int effect) {
        UnionSdkCore.getInstance().playVibrateEffect(effect);
    }

    @Override
    public void cancelVibrate() {
        UnionSdkCore.getInstance().cancelVibrate();
    }

    @Override
    public void queryVibrateStatus(VibrateStatusCallback callback) {
        UnionSdkCore.getInstance().queryVibrateStatus(callback);
    }

    @Override
    public void sendCommand(Context context, String command, String params, VivoCallback callback) {
        UnionSdkCore.getInstance().sendUnionCommand(context, command, params, callback);
    }

    @Override
    public void paySign(Activity activity, SignPayInfo signPayInfo, SignPayResultCallback callback) {
        UnionSdkCore.getInstance().signPay(activity, signPayInfo, callback);
    }

    @Override
    public void reset() {
        // Releases the core; the base version of reset does nothing.
        UnionSdkCore.getInstance().release();
    }

    @Override
    public PluginInfo getUserInfo(String id) {
        // The id is looked up in PluginRegistry, and the entry it returns is passed back directly.
        return PluginRegistry.getInstance().findPlugin(id);
    }
}
