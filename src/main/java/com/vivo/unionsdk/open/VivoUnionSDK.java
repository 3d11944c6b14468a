/*
 * Static facade for the game: each method forwards its arguments unchanged to the proxy client,
 * which is looked up again on every call, so this class keeps no state of its own. initSdk is the
 * only method with steps of its own. It sets debug logging and the constants, then starts the
 * initializer. Any throwable from that start is sent to the client's onCrash instead of reaching
 * the game.
 */
package com.vivo.unionsdk.open;

import android.app.Activity;
import android.content.Context;

import com.vivo.unionsdk.Constants;
import com.vivo.unionsdk.client2.SdkInitializer;
import com.vivo.unionsdk.open.shared.ISdkClient;
import com.vivo.unionsdk.utils.LOG;

import java.util.List;

/**
 * The game's entry to the SDK. Every call goes to the queueing proxy of {@link SdkInitializer}, which replays it on
 * the client once one is ready.
 */
public class VivoUnionSDK {

    /**
     * Not cached, so every call goes to whatever proxy the initializer holds at that moment,
     * before or after initSdk.
     */
    private static ISdkClient client() {
        return SdkInitializer.getInstance().getProxyClient();
    }

    public static void initSdk(Context context, String appId, boolean debug) {
        // Debug flag and constants are set before initialize, so logging during init already
        // follows the requested debug setting.
        LOG.DEBUG = debug;
        Constants.init(context);
        // Catches Throwable, not only Exception, so even errors raised while starting are logged
        // and passed on rather than thrown into the game's code.
        try {
            SdkInitializer.getInstance().initialize(context, appId, new VivoConfigInfo());
        } catch (Throwable e) {
            // as the call queue does with a failing call: the crash goes to the client
            LOG.e("VivoUnionSDK", "init failed", e);
            client().onCrash(e);
        }
    }

    public static void onPrivacyAgreed(Context context) {
        client().onPrivacyAgreed(context);
    }

    public static void login(Activity activity) {
        client().login(activity);
    }

    public static void registerAccountCallback(Activity activity, VivoAccountCallback callback) {
        client().registerAccountCallback(activity, callback);
    }

    public static void payV2(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback) {
        client().payV2(activity, payInfo, callback);
    }

    public static void payNowV2(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback, int type) {
        client().payNowV2(activity, payInfo, callback, type);
    }

    public static void recharge(Activity activity, VivoRechargeInfo rechargeInfo, VivoPayCallback callback) {
        client().recharge(activity, rechargeInfo, callback);
    }

    public static void exit(Activity activity, VivoExitCallback callback) {
        client().exit(activity, callback);
    }

    public static void getRealNameInfo(Activity activity, VivoRealNameInfoCallback callback) {
        client().getRealNameInfo(activity, callback);
    }

    /**
     * The miss-order handler is registered through the client's order-result method; only the name
     * differs.
     */
    public static void registerMissOrderEventHandler(Context context, MissOrderEventHandler handler) {
        client().registerOrderResultEventHandler(context, handler);
    }

    public static void queryMissOrderResult(String orderNo) {
        client().queryOrderResult(orderNo);
    }

    public static void reportOrderComplete(List<String> transNos, boolean success) {
        client().reportOrderComplete(transNos, success);
    }

    public static void getChannelInfo(ChannelInfoCallback callback) {
        client().getChannelInfo(callback);
    }

    public static void reportRoleInfo(VivoRoleInfo roleInfo) {
        client().reportRoleInfo(roleInfo);
    }

    /**
     * appKey fills the client's third parameter, which the interface calls extra.
     */
    public static void doAuthentication(AuthenticCallback callback, Activity activity, String appKey) {
        client().doAuthentication(callback, activity, appKey);
    }
}
