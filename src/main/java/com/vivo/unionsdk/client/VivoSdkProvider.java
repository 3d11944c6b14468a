/*
 * Maps the client SDK calls onto LoginManager, PayManager, PluginRegistry and a MissOrderReporter,
 * and reports init, exit and order events through ReportHelper. initSdk must run first, because it
 * stores the application context, app id and init time that later calls read.
 * registerOrderResultEventHandler creates the order reporter that queryOrderResult and
 * reportOrderComplete depend on. Real-name lookup goes through DataLoader with an anonymous parser
 * and callback. Several features answer at once with fixed results and do no work.
 */
package com.vivo.unionsdk.client;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.Toast;

import com.vivo.sdkplugin.data.PluginInfo;
import com.vivo.sdkplugin.data.PluginRegistry;
import com.vivo.sdkplugin.order.MissOrderReporter;
import com.vivo.unionsdk.Constants;
import com.vivo.unionsdk.core.LoginManager;
import com.vivo.unionsdk.pay.PayManager;
import com.vivo.unionsdk.network.DataLoadCallback;
import com.vivo.unionsdk.network.DataLoader;
import com.vivo.unionsdk.network.DataParser;
import com.vivo.unionsdk.network.DataResponse;
import com.vivo.unionsdk.network.LoadError;
import com.vivo.unionsdk.open.FillRealNameCallback;
import com.vivo.unionsdk.open.InitCallback;
import com.vivo.unionsdk.open.MissOrderEventHandler;
import com.vivo.unionsdk.open.SdkInitCallback;
import com.vivo.unionsdk.open.SecretaryHandler;
import com.vivo.unionsdk.open.VibrateStatusCallback;
import com.vivo.unionsdk.open.VivoAccountCallback;
import com.vivo.unionsdk.open.VivoCommunityCallback;
import com.vivo.unionsdk.open.VivoConstants;
import com.vivo.unionsdk.open.VivoExitCallback;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.open.VivoRealNameInfoCallback;
import com.vivo.unionsdk.open.VivoRechargeInfo;
import com.vivo.unionsdk.report.ReportHelper;
import com.vivo.unionsdk.url.CookieHelper;
import com.vivo.unionsdk.utils.JsonParser;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.SafetyTask;
import app.activity.tracking.MainThread;
import app.activity.tracking.ThreadPools;
import com.vivo.unionsdk.utils.UrlHelpers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ad.util.text.StringDecoder;
import ad.util.text.StringDecryptKt;

import org.json.JSONObject;

public class VivoSdkProvider extends BaseSdkClient {
    /**
     * Application context stored by initSdk and null until then. registerOrderResultEventHandler
     * throws while it is null, and jumpTo and the exit report both use it.
     */
    private Context context;
    private String appId;
    /**
     * Wall-clock milliseconds taken in initSdk. Exit subtracts it from the current time, so if
     * initSdk returned early it stays 0 and the reported duration equals the current epoch time.
     */
    private long initTime;
    /**
     * Set only by registerOrderResultEventHandler. While it is null, queryOrderResult throws and
     * reportOrderComplete returns.
     */
    private MissOrderReporter orderHandler;

    @Override
    public void initSdk(Context applicationContext, String appId, Map<String, String> config,
                           SdkInitCallback sdkInitCallback, InitCallback initCallback) {
        // Base setup runs before the process check and before configInfo goes to LoginManager, and
        // both of those fields are inherited from BaseSdkClient.
        super.initSdk(applicationContext,appId,config,sdkInitCallback,initCallback);

        // Outside the current process only a debug line is logged, so context, appId and initTime
        // stay unset.
        if (notCurrentProcess){
            LOG.d(StringDecoder.decode(new byte[]{}, 0), StringDecryptKt.decrypt(new byte[]{}, 115));
            return;
        }

        //初始化登录
        LoginManager.getInstance().init(applicationContext, configInfo);
        this.context = applicationContext;
        this.appId = appId;
        PluginRegistry.getInstance().init(this.context);
        // 上报初始化
        initTime = System.currentTimeMillis();
        // Holds the init timestamp and two fixed pairs, sent together with the app info under this
        // package name.
        HashMap<String, String> params = new HashMap<>();
        params.put(StringDecryptKt.decrypt(new byte[]{}, 42), String.valueOf(initTime));
        params.put(StringDecoder.decode(new byte[]{}, 170), StringDecryptKt.decrypt(new byte[]{}, 34));
        params.put(StringDecoder.decode(new byte[]{}, 5), StringDecoder.decode(new byte[]{}, 180));

        ReportHelper.reportWithAppInfo(params, this.context, 1, this.context.getPackageName(), null);
    }

    @Override
    public void payV2(Activity activity, VivoPayInfo payInfo, VivoPayCallback payCallback) {
        PayManager.getInstance().startPay(activity, payInfo, payCallback);
    }

    @Override
    public void payNowV2(Activity context, VivoPayInfo payInfo, VivoPayCallback payCallback, int payType) {
        PayManager.getInstance().startPayWithType(context, payInfo, payCallback, payType);
    }

    @Override
    public void getRealNameInfo(Activity activity, VivoRealNameInfoCallback vivoRealNameInfoCallback) {
        HashMap<String, String> params = new HashMap<>();
        // User id and account type come from the cookie parsed for Constants.ACCOUNT_URL, and the
        // general account parameters from UrlHelpers are added to them.
        PluginInfo userInfo = CookieHelper.parseOrderCookie(Constants.ACCOUNT_URL);
        String userId = userInfo.getId();
        params.put(StringDecoder.decode(new byte[]{}, 215), userId);
        String accountType = userInfo.getAccountType();
        params.put(StringDecoder.decode(new byte[]{}, 205), accountType);
        UrlHelpers.appendAccountGeneralParams(activity, params);
        // A successful result passes true and the auth type. A failed result and a load error both
        // call onGetRealNameInfoFailed, so the caller cannot tell them apart.
        DataLoadCallback callback = new DataLoadCallback() {
            @Override
            public void onDataLoadSucceeded(DataResponse response) {
                // The cast holds because the parser below returns a RealNameResult.
                RealNameResult rn = (RealNameResult)response;
                int authType = rn.getAuthType();
                if (rn.isSuccess()){
                    vivoRealNameInfoCallback.onGetRealNameInfoSucc(true, authType);
                }else {
                    vivoRealNameInfoCallback.onGetRealNameInfoFailed();
                }

            }

            @Override
            public void onDataLoadFailed(LoadError error) {
                vivoRealNameInfoCallback.onGetRealNameInfoFailed();
            }
        };

        // Reads two integer fields into a RealNameResult; success is then judged by
        // RealNameResult.isSuccess from the parsed status code.
        DataParser parser = new DataParser() {
            @Override
            public DataResponse parseData(JSONObject response) {
                RealNameResult result = new RealNameResult();
                result.setStatusCode(JsonParser.getInt(response, StringDecoder.decode(new byte[]{}, 92)));
                result.setAuthType(JsonParser.getInt(response, StringDecoder.decode(new byte[]{}, 118)));
                return result;
            }

            @Override
            public boolean ignorResultCodeCheck() {
                return true;
            }
        };

        // URL, params, callback and parser are handed to DataLoader together, and the outcome
        // reaches the caller only through the callback.
        DataLoader.load(StringDecryptKt.decrypt(new byte[]{}, 132), params, callback, parser);
    }

    @Override
    public PluginInfo getUserInfo(String id) {
        // The id argument is not read, and LoginManager's current user info is returned for any
        // id.
        return LoginManager.getInstance().getUserInfo();
    }

    @Override
    public void exit(Activity activity, final VivoExitCallback vivoExitCallback) {
        // With a null activity or callback, no dialog is shown and no callback fires.
        if(activity == null || vivoExitCallback == null) {
            return;
        }

        // The dialog is not cancelable and ignores outside touches, so it closes only through one
        // of its two buttons.
        AlertDialog.Builder dialog = new android.app.AlertDialog.Builder(activity).setTitle(StringDecoder.decode(new byte[]{}, 254));
        dialog.setNegativeButton(StringDecoder.decode(new byte[]{}, 237), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
                // Cancel only notifies the caller, and nothing is reported.
                vivoExitCallback.onExitCancel();
            }
        });
        dialog.setPositiveButton(StringDecryptKt.decrypt(new byte[]{}, 249), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
                vivoExitCallback.onExitConfirm();

                // After onExitConfirm, pay config is cleared and an exit report is sent with the
                // current time and the milliseconds since initSdk; for example, init at 1000 and
                // confirm at 61000 gives 60000.
                PayManager.getInstance().clearConfig();

                //上报退出动作
                long initTimePassed = System.currentTimeMillis() - initTime;
                HashMap<String, String> params = new HashMap<>();
                params.put(StringDecoder.decode(new byte[]{}, 161), String.valueOf(System.currentTimeMillis()));
                params.put(StringDecryptKt.decrypt(new byte[]{}, 172), StringDecoder.decode(new byte[]{}, 216));
                params.put(StringDecoder.decode(new byte[]{}, 234), String.valueOf(initTimePassed));

                // Uses the application context stored by initSdk rather than the dialog's
                // activity.
                ReportHelper.reportWithAppInfo(params, context, 1, context.getPackageName(), null);
            }
        })
        .setCancelable(false);

        AlertDialog d = dialog.create();
        d.setCanceledOnTouchOutside(false);
        d.show();
    }

    @Override
    public void login(Activity activity) {
        // LoginTask runs on the cached thread pool, so login returns before the login work
        // finishes.
        ThreadPools.cachedPool.execute(new LoginTask(this, activity));
    }

    @Override
    public void jumpTo(VivoConstants.JumpType jumpType) {
        // Every jump type gets the same short toast (duration 0 is Toast.LENGTH_SHORT), and
        // jumpType is not read.
        Toast.makeText(this.context, StringDecoder.decode(new byte[]{}, 225), 0).show();
    }

    /**
     * Recharge is not provided, so the callback receives code -11 and null right away.
     */
    @Override
    public void recharge(Activity activity, VivoRechargeInfo rechargeInfo, VivoPayCallback payCallback) {
        //未提供
        payCallback.onVivoPayResult(-11, null);
    }

    @Override
    public void registerAccountCallback(Activity activity, VivoAccountCallback accountCallback) {
        LoginManager.getInstance().registerCallback(activity, accountCallback);
    }

    @Override
    public void registerOrderResultEventHandler(Context context, MissOrderEventHandler eventHandler) {
        // This checks the provider's own context set by initSdk, and the context argument is not
        // read, so a call made before initSdk throws.
        if(this.context == null) {
            throw new RuntimeException(StringDecoder.decode(new byte[]{}, 47));
        }

        if (notCurrentProcess){
            return;
        }

        // A second call replaces the reporter, and the earlier one is dropped.
        orderHandler = new MissOrderReporter(this.context, eventHandler);
        // Registering the handler also puts PayManager into test mode.
        PayManager.getInstance().setTestMode(true);
    }

    @Override
    public void queryVibrateStatus(VibrateStatusCallback callback) {
        // Always answers status 3 without querying anything.
        callback.onReceivedVibrateStatus(3);
    }

    @Override
    public void registerSecretaryHandler(Context context, SecretaryHandler handler) {
        // A null handler throws, and any other handler gets disabled with code 4.
        if(handler == null) {
            throw new RuntimeException(StringDecryptKt.decrypt(new byte[]{}, 70));
        }

        handler.onSecretaryEnable(false, 4);
    }

    @Override
    public void requestCommunityInfo(VivoCommunityCallback communityCallback) {
        // Always reports false with two empty strings.
        communityCallback.onCommunityResult(false, "", "");
    }

    @Override
    public void queryOrderResult(final String transNo) {
        // Querying before registration throws here, whereas reportOrderComplete just returns.
        if (orderHandler == null) {
            throw new RuntimeException(StringDecoder.decode(new byte[]{}, 41));
        }

        // The order request is handed to MainThread.runOrPost inside a SafetyTask, while the
        // report below is sent from the calling thread.
        MainThread.runOrPost(new SafetyTask() {
            @Override
            public void doTask() {
                orderHandler.requestOrderData(appId, transNo);
            }
        });

        ReportHelper.reportWithParams(context, StringDecoder.decode(new byte[]{}, 112));
    }

    @Override
    public void reportOrderComplete(final List<String> transNos, boolean success) {
        if(orderHandler == null) {
            return;
        }

        MainThread.runOrPost(new SafetyTask() {
            @Override
            public void doTask() {
                orderHandler.reportMissOrders(transNos, appId);
            }
        });

        // Places the fixed separator only between items, so ["a","b","c"] gives a, separator, b,
        // separator, c. An empty list gives an empty string, and then no report is sent.
        StringBuilder transNoStr = new StringBuilder();
        for(int i = 0; i < transNos.size(); ++i) {
            transNoStr.append(transNos.get(i));
            if(i < transNos.size() - 1) {
                transNoStr.append(StringDecryptKt.decrypt(new byte[]{}, 246));
            }
        }

        // The result message is one of two fixed strings, chosen by whether the reporter still
        // holds any of these numbers as pending, and the success argument is not read.
        boolean containsPendingTransNo = orderHandler.containsPendingTransNo(transNos);
        if (!TextUtils.isEmpty(transNoStr.toString())) {
            String resultMsg = containsPendingTransNo ? StringDecoder.decode(new byte[]{}, 51) : StringDecryptKt.decrypt(new byte[]{}, 132);
            ReportHelper.reportWithParams(context, StringDecoder.decode(new byte[]{}, 85), resultMsg,
                    transNoStr.toString());
        }
    }

    /**
     * Kept empty, so the callback never fires.
     */
    @Deprecated
    @Override
    public void fillRealNameInfo(Activity activity, FillRealNameCallback realNameCallback) {

    }

    /**
     * 实名制信息查询结果
     */
    public static class RealNameResult extends DataResponse {
        /**
         * Status code read from the response, and 200 is the only value isSuccess accepts.
         */
        public int statusCode;
        public int authType;

        /**
         * The constructor is private, so only code inside VivoSdkProvider, here the parser,
         * creates instances.
         */
        private RealNameResult() {
        }

        public void setAuthType(int authType) {
            this.authType = authType;
        }

        public int getAuthType() {
            return authType;
        }

        public boolean isSuccess() {
            // Both conditions must hold, so 200 with -1 fails, 200 with 0 succeeds, and 404 with 0
            // fails.
            return statusCode == 200 && authType != -1;
        }

        public void setStatusCode(int statusCode) {
            this.statusCode = statusCode;
        }
    }
}
