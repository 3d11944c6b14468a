/*
 * Runs one payment flow at a time through a lazily created shared instance. startPay or
 * startPayWithType clears the previous flow, then builds a parameter map from the pay info, the
 * stored account fields and local settings. It appends the map to a base URL, keeps that URL,
 * marks the flow as paying, opens it through LoginManager and sends a start report. resumePay
 * reopens the stored URL and counts one notification to swallow, and setPayResult records the
 * outcome. notifyPayResult then delivers that outcome, or a default with code -1, to the callback,
 * reports it and resets the per-payment state.
 */
package com.vivo.unionsdk.pay;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.vivo.sdkplugin.data.PluginInfo;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.core.LoginManager;
import com.vivo.unionsdk.report.ReportHelper;
import com.vivo.unionsdk.url.CookieHelper;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.UrlHelpers;

import java.util.Map;

import ad.util.text.StringDecoder;
import ad.util.text.StringDecryptKt;

public class PayManager {
    /**
     * Kept after reset, so it still refers to the last flow's callback until the next start
     * replaces it.
     */
    private VivoPayCallback callback;
    /**
     * Account fields copied into every pay URL; reset leaves it alone and only clearConfig drops
     * it.
     */
    private AccountInfo config;
    private OrderResultInfo orderResult;
    private String payUrl;
    private VivoPayInfo payInfo;
    /**
     * Number of upcoming notifyPayResult calls to ignore, raised by one on each resumePay.
     */
    private int skipCount;
    private boolean paying;
    /**
     * Survives both reset and clearConfig, and affects only URLs built after it is set.
     */
    private boolean testMode;

    private static PayManager instance;

    /**
     * Synchronized so concurrent first calls share one instance; no other method here is
     * synchronized.
     */
    public static synchronized PayManager getInstance() {
        if (instance == null) {
            instance = new PayManager();
        }
        return instance;
    }

    /**
     * Clears only per-payment state; callback, config and testMode stay as they are.
     */
    private void reset() {
        paying = false;
        orderResult = null;
        payUrl = null;
        payInfo = null;
        skipCount = 0;
    }

    public boolean isPaying() {
        return paying;
    }

    public void clearConfig() {
        reset();
        config = null;
    }

    private void sendStartReport(Context context) {
        String[] params = new String[]{};
        ReportHelper.reportWithParams(context, StringDecoder.decode(new byte [] {}, 180), params);
    }

    /**
     * If parsing yields null, later pay URLs carry no account fields because addConfigParams skips
     * a null config.
     */
    public void setConfig(String json) {
        config = CookieHelper.parseUserCookie(json);
    }

    public void setConfig(PluginInfo pluginInfo) {
        // A null plugin info leaves both the current config and the LoginManager user untouched.
        if (pluginInfo == null) {
            return;
        }
        config = new AccountInfo(pluginInfo.getOpenId(), pluginInfo.getAuthToken(), pluginInfo.getUserName());
        LoginManager.getInstance().setUserInfo(pluginInfo);
    }

    public void startPay(Activity activity, VivoPayInfo info, VivoPayCallback callback) {
        // 重置标识
        reset();

        this.callback = callback;
        this.payInfo = info;
        ReportHelper.reportPayment(activity, info);
        // 1. 基础支付参数
        Map<String, String> params = info.toMapParams();
        params.put(StringDecryptKt.decrypt2(new byte [] {}, 248), StringDecoder.decode(new byte [] {}, 141));

        String orderAmount = info.getOrderAmount();
        params.put(StringDecryptKt.decrypt2(new byte [] {}, 133), orderAmount);

        String productDesc = info.getProductDesc();
        params.put(StringDecryptKt.decrypt2(new byte [] {}, 23), productDesc);

        params.put(StringDecoder.decode(new byte [] {}, 1), StringDecryptKt.decrypt2(new byte [] {}, 11));

        // TextUtils.isEmpty treats null and "" alike, so either one selects the first pair.
        if (TextUtils.isEmpty(info.getTransNo())) {
            params.put(StringDecoder.decode(new byte [] {}, 210), StringDecoder.decode(new byte [] {}, 88));
        } else {
            params.put(StringDecryptKt.decrypt2(new byte [] {}, 213), StringDecryptKt.decrypt2(new byte [] {}, 9));
        }

        // 2. 添加用户参数
        addConfigParams(params);

        // 3. 添加自身参数
        String formatPackVersion = Helpers.formatPackageVersion(activity);
        params.put(StringDecoder.decode(new byte [] {}, 65), formatPackVersion);
        params.put(StringDecryptKt.decrypt2(new byte [] {}, 233), StringDecryptKt.decrypt2(new byte [] {}, 45));
        params.put(StringDecoder.decode(new byte [] {}, 168), testMode ? StringDecoder.decode(new byte [] {}, 232) : StringDecryptKt.decrypt2(new byte [] {}, 188));

        // 4. 添加透传参数
        Map<String, String> extraMap = info.getExtraMap();
        // The passthrough value is copied only when the extra map exists and holds the checked
        // key.
        if (extraMap != null && extraMap.containsKey(StringDecryptKt.decrypt2(new byte [] {}, 254))) {
            String extraValue = extraMap.get(StringDecryptKt.decrypt2(new byte [] {}, 6));
            params.put(StringDecoder.decode(new byte [] {}, 196), extraValue);
        }

        // paying becomes true only once the URL has been built.
        payUrl = UrlHelpers.appendParams(StringDecoder.decode(new byte [] {}, 91), params);
        paying = true;

        // 5. 打开支付页面
        LoginManager.getInstance().jumpToUrl(activity, payUrl, 1);
        // The application context is passed so the report does not depend on the activity staying
        // alive.
        sendStartReport(activity.getApplicationContext());
    }

    private void addConfigParams(Map<String, String> params) {
        // Does nothing if either the map or the config is missing; null field values are put as
        // they are.
        if (params != null && config != null) {
            String openId = config.getOpenId();
            params.put(StringDecryptKt.decrypt2(new byte [] {}, 223), openId);

            String token = config.getAccessToken();
            params.put(StringDecryptKt.decrypt2(new byte [] {}, 179), token);

            String userName = config.getUserName();
            params.put(StringDecryptKt.decrypt2(new byte [] {}, 253), userName);
        }
    }

    /**
     * Follows the startPay sequence but also sends payType as a decimal string, e.g. 3 becomes
     * "3", and copies no passthrough extras.
     */
    public void startPayWithType(Activity activity, VivoPayInfo info, VivoPayCallback callback, int payType) {
        // 重置标识
        reset();

        this.callback = callback;
        this.payInfo = info;
        ReportHelper.reportPayment(activity, info);
        // 1. 基础支付参数
        Map<String, String> params = info.toMapParams();
        params.put(StringDecryptKt.decrypt2(new byte [] {}, 196), StringDecryptKt.decrypt2(new byte [] {}, 44));

        String type = String.valueOf(payType);
        params.put(StringDecryptKt.decrypt2(new byte [] {}, 74), type);

        String orderAmount = info.getOrderAmount();
        params.put(StringDecryptKt.decrypt2(new byte [] {}, 225), orderAmount);

        String productDesc = info.getProductDesc();
        params.put(StringDecoder.decode(new byte [] {}, 105), productDesc);

        params.put(StringDecoder.decode(new byte [] {}, 57), StringDecryptKt.decrypt2(new byte [] {}, 166));

        if (TextUtils.isEmpty(info.getTransNo())) {
            params.put(StringDecryptKt.decrypt2(new byte [] {}, 187), StringDecryptKt.decrypt2(new byte [] {}, 130));
        } else {
            params.put(StringDecryptKt.decrypt2(new byte [] {}, 116), StringDecoder.decode(new byte [] {}, 84));
        }

        // 2. 添加用户参数
        addConfigParams(params);

        // 3. 添加自身参数
        String formatPackVersion = Helpers.formatPackageVersion(activity);
        params.put(StringDecoder.decode(new byte [] {}, 189), formatPackVersion);
        params.put(StringDecoder.decode(new byte [] {}, 114), StringDecoder.decode(new byte [] {}, 48));
        params.put(StringDecryptKt.decrypt2(new byte [] {}, 118), testMode ? StringDecoder.decode(new byte [] {}, 88) : StringDecryptKt.decrypt2(new byte [] {}, 60));

        payUrl = UrlHelpers.appendParams(StringDecryptKt.decrypt2(new byte [] {}, 243), params);
        paying = true;

        // 4. 打开支付页面
        LoginManager.getInstance().jumpToUrl(activity, payUrl, 1);
        sendStartReport(activity.getApplicationContext());
    }

    public void resumePay(Activity activity) {
        // Reopens only while a URL and pay info are stored, which is after a start and before the
        // closing reset.
        if (!TextUtils.isEmpty(payUrl) && payInfo != null) {
            // Each reopen makes the next notifyPayResult return early; after two resumes, the
            // third notify is the one that delivers.
            skipCount++;
            LoginManager.getInstance().jumpToUrl(activity, payUrl, 1);
        }
    }

    public void setPayResult(int payCode, String cpOrderNo, String payOrderNo) {
        // Ignored unless a flow is active with a callback; a later call overwrites the earlier
        // result.
        if (payInfo != null && callback != null) {
            String msg = StringDecryptKt.decrypt2(new byte [] {}, 158) + payCode
                    + StringDecoder.decode(new byte [] {}, 10)
                    + cpOrderNo
                    + StringDecryptKt.decrypt2(new byte [] {}, 225)
                    + payOrderNo;
            LOG.d(StringDecryptKt.decrypt2(new byte [] {}, 253), msg);
            orderResult = new OrderResultInfo.Builder()
                    .transNo(payOrderNo)
                    .cpOrderNumber(cpOrderNo)
                    .productPrice(payInfo.getOrderAmount())
                    .resultCode(payCode)
                    .build();
        }
    }

    /**
     * Must follow a start with a non-null callback, because payInfo and callback are dereferenced
     * without checks once no skips remain.
     */
    public void notifyPayResult(Context context) {
        if (skipCount > 0) {
            skipCount--;
            return;
        }

        // With no recorded result, a default is built from the request's own numbers with result
        // code -1.
        if (orderResult == null) {
            orderResult = new OrderResultInfo.Builder()
                    .transNo(payInfo.getTransNo())
                    .cpOrderNumber(payInfo.getCpOrderNo())
                    .productPrice(payInfo.getOrderAmount())
                    .resultCode(-1)
                    .build();
        }

        callback.onVivoPayResult(orderResult.getResultCode(), orderResult);
        // The report carries the request's trans number, while the log line below uses the
        // result's.
        reportPayResult(context, orderResult.getResultCode(), payInfo.getTransNo());
        String msg = StringDecoder.decode(new byte [] {}, 55) + orderResult.getResultCode() + StringDecoder.decode(new byte [] {}, 154) + orderResult.getTransNo();
        LOG.d(StringDecoder.decode(new byte [] {}, 208), msg);

        // Clearing state here makes isPaying false and stops resumePay from reopening the finished
        // flow.
        reset();
    }

    private void reportPayResult(Context context, int payResult, String payOrderNo) {
        // Three report values in order: a fixed label, the result code as text, then the order
        // number.
        String[] params = new String[]{StringDecryptKt.decrypt2(new byte [] {}, 52), String.valueOf(payResult), payOrderNo};
        ReportHelper.reportWithParams(context, StringDecryptKt.decrypt2(new byte [] {}, 198), params);
    }

    public void setTestMode(boolean testMode) {
        this.testMode = testMode;
    }
}
