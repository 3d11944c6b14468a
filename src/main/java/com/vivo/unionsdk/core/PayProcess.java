/*
 * Tracks one pay, withhold or sign request and decides whether the caller should go on handling it
 * (a true return) or whether it was handled here (false). It decides from version codes that
 * Helpers.getAppVersionCode reports, values cached in CacheManager and a Helpers device check.
 * Each start method calls resetState and then stores the activity, mode, pay info and callback.
 * Later, notifyPayResult or onPayStateChanged either opens a client page, reports failure through
 * handlePayFailure, or replays the stored request through dispatchPendingPay. A replay can also
 * wait for the next onResume.
 */
package com.vivo.unionsdk.core;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.vivo.unionsdk.ReportManager;
import com.vivo.unionsdk.cache.CacheManager;
import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.JumpCommand;
import com.vivo.unionsdk.cmd.JumpUtils;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.service.PluginServiceClient;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.UrlHelpers;

import java.util.HashMap;

import ad.util.text.StringDecoder;
import ad.util.text.StringDecryptKt;

public class PayProcess {
    /**
     * Application context from the constructor, used for version lookups, toasts, the package name
     * passed with client pages and ReportManager.
     */
    private final Context appContext;
    /**
     * Activity that dispatchPendingPay and notifyPayResult act on; resetState nulls it, and with
     * null both methods only log and return.
     */
    private Activity activity;
    /**
     * Guards, one per start method: startLegacyPay sets startInProgress and startPay sets
     * payInProgress, and while a guard is set its start method returns true at once; resetFlags
     * clears both, and handlePayFailure clears the one matching PAY or WITHHOLD mode.
     */
    private boolean payInProgress = false;
    private boolean startInProgress = false;
    /**
     * Set by onPayStateChanged when logged in, consumed and cleared by onResume, and cleared by
     * each start method.
     */
    private boolean resumePending = false;
    /**
     * Selects the branch in dispatchPendingPay and handlePayFailure; NO_PAY matches no case, so
     * both of them just reset state.
     */
    private int payMode = NO_PAY;
    /**
     * Stored only by startPayInClient and passed on to payOrderWithType in SIGN mode.
     */
    private int payType = NO_PAY;
    private VivoPayInfo payInfo;
    private VivoPayCallback payCallback;

    private static final int NO_PAY = -1;
    private static final int PAY = 0;
    private static final int WITHHOLD = 1;
    private static final int SIGN = 2;

    public PayProcess(Context context){
        this.appContext = context.getApplicationContext();
    }

    /**
     * Clears the stored request; the in-progress flags are cleared only when the version lookup
     * returns zero or less, so otherwise a running start keeps blocking a second one.
     */
    private void resetState() {
        payMode = NO_PAY;
        payInfo = null;
        payCallback = null;
        payType = NO_PAY;
        activity = null;
        if (Helpers.getAppVersionCode(appContext, StringDecoder.decode(new byte[]{}, 163)) <= 0) {
            resetFlags();
        }
    }

    /**
     * True for a version in [0, 600) on a device passing the Helpers check, e.g. 599 gives true
     * while -1 and 600 give false; startLegacyPay then returns true without storing anything.
     */
    private boolean isOldVivoVersion() {
        int versionCode = Helpers.getAppVersionCode(appContext, StringDecoder.decode(new byte[]{}, 37));
        return versionCode >= 0 && versionCode < 600 && Helpers.isVivoMobile();
    }

    public void resetFlags() {
        startInProgress = false;
        payInProgress = false;
    }

    /**
     * Trace: version 5 with targetVersion 0 calls notifyPayResult(0, true) and returns false;
     * version 700 sends the jump command and returns false; version 300 with targetVersion 1 on a
     * device passing the check returns true.
     */
    public boolean startLegacyPay(Activity topActivity, int targetVersion) {
        LOG.i(StringDecoder.decode(new byte[]{}, 192), StringDecryptKt.decode(new byte[]{}, 47) + targetVersion + StringDecryptKt.decode(new byte[]{}, 209) + topActivity);
        resetState();
        resumePending = false;
        // This returns before startInProgress and the activity are set, so nothing is stored for a
        // later replay.
        if (startInProgress || isOldVivoVersion()) {
            return true;
        }
        startInProgress = true;
        payMode = PAY;
        activity = topActivity;
        int versionCode = Helpers.getAppVersionCode(appContext, StringDecryptKt.decode(new byte[]{}, 168));
        String instantServiceVC = CacheManager.getInstance().getCachedValue(StringDecryptKt.decode(new byte[]{}, 49), "");
        String disablePkgSign = CacheManager.getInstance().getCachedValue(StringDecryptKt.decode(new byte[]{}, 234), "");
        boolean isDisablePkgSign = Boolean.parseBoolean(disablePkgSign);

        // Stays -1 when the cached value is empty or unparsable; by the time the last condition is
        // checked versionCode is at least 0, so that condition cannot hold.
        int instantVersionCode = -1;
        if (!TextUtils.isEmpty(instantServiceVC)) {
            try {
                instantVersionCode = Integer.parseInt(instantServiceVC);
            } catch (Exception NumberFormatException) {
                LOG.e(StringDecoder.decode(new byte[]{}, 197), StringDecryptKt.decode(new byte[]{}, 25), NumberFormatException);
            }
        }

        if (versionCode < 0
                || (targetVersion == 0 && versionCode < 9)
                || (targetVersion == 2 && versionCode < 600)
                || (!Helpers.isVivoMobile() && versionCode < 600)
                || (!Helpers.isVivoMobile() && versionCode < instantVersionCode && isDisablePkgSign)) {
            // With a live activity this opens the client page with agree true; if the activity is
            // finishing it goes to handlePayFailure instead.
            notifyPayResult(0, true);
            LOG.i(StringDecoder.decode(new byte[]{}, 251), StringDecoder.decode(new byte[]{}, 171));
            return false;
        }

        // versionCode is in [0, 600) here, so the caller carries on by itself.
        if (versionCode < 600) {
            LOG.i(StringDecoder.decode(new byte[]{}, 141), StringDecryptKt.decode(new byte[]{}, 232));
            return true;
        } else if (versionCode >= 600) {
            LOG.i(StringDecryptKt.decode(new byte[]{}, 30), StringDecryptKt.decode(new byte[]{}, 208));
            sendJumpCommand(topActivity);
        }
        return false;
    }

    /**
     * Overwrites the stored activity and reads the version through it; below 3370 the failure path
     * runs through notifyPayResult and false is returned.
     */
    public boolean checkRequiredVersion(Activity topActivity) {
        activity = topActivity;
        int versionCode = Helpers.getAppVersionCode(activity, StringDecoder.decode(new byte[]{}, 77));
        if (versionCode < 3370) {
            notifyPayResult(0, true);
            return false;
        }else{
            return true;
        }
    }

    /**
     * Returns CommandClient's ability check for the first ability key unchanged.
     */
    public boolean hasPayAbility(){
        if (CommandClient.getInstance().checkApkAbility(StringDecoder.decode(new byte[]{}, 2))) {
            return true;
        }else{
            return false;
        }
    }

    /**
     * Same check for the second ability key.
     */
    public boolean hasSignAbility(){
        if (CommandClient.getInstance().checkApkAbility(StringDecryptKt.decode(new byte[]{}, 55))) {
            return true;
        }else{
            return false;
        }
    }

    /**
     * Same check for the third ability key.
     */
    public boolean hasWithholdAbility(){
        if (CommandClient.getInstance().checkApkAbility(StringDecoder.decode(new byte[]{}, 155))) {
            return true;
        }else{
            return false;
        }
    }

    /**
     * Replays a deferred request at most once, because resumePending is cleared afterwards
     * whatever the result.
     */
    public void onResume() {
        LOG.i(StringDecoder.decode(new byte[]{}, 217), StringDecoder.decode(new byte[]{}, 246) + payMode + StringDecoder.decode(new byte[]{}, 147) + resumePending);
        if (resumePending) {
            dispatchPendingPay();
        }
        resumePending = false;
    }

    /**
     * Sends a JumpCommand for the activity through CommandClient, addressed by that activity's
     * package name.
     */
    private void sendJumpCommand(Activity topActivity){
        JumpCommand jumpCmd = new JumpCommand(topActivity, 25, null);
        CommandClient.getInstance().sendCommandToServer(topActivity.getPackageName(), jumpCmd);
    }

    /**
     * Replays the stored request by mode: PAY opens the account center, WITHHOLD calls payOrder
     * and SIGN calls payOrderWithType with the stored pay type. With no activity it returns before
     * resetState, leaving the rest of the request stored.
     */
    private void dispatchPendingPay() {
        LOG.i(StringDecryptKt.decode(new byte[]{}, 168), StringDecryptKt.decode(new byte[]{}, 145) + payMode);
        if (activity == null) {
            LOG.e(StringDecoder.decode(new byte[]{}, 178), StringDecoder.decode(new byte[]{}, 9));
            return;
        }
        switch (payMode) {
            case PAY:
                UnionSdkCore.getInstance().openAccountCenter(activity);
                break;
            case WITHHOLD:
                UnionSdkCore.getInstance().payOrder(activity, payInfo, payCallback);
                break;
            case SIGN:
                UnionSdkCore.getInstance().payOrderWithType(activity, payInfo, payCallback, payType);
                break;
        }
        resetState();
    }

    /**
     * Same version gate as startLegacyPay, plus order checks: with a non-empty cp order number and
     * version 1500, or a withhold pay and version 2000, the failure path runs and false is
     * returned; version 2200 passes those checks and sends the jump command.
     */
    public boolean startPay(Activity topActivity, VivoPayInfo payInfo, VivoPayCallback payCallback, int payType) {
        resetState();
        resumePending = false;
        // A true isPayTypeSupported result also returns here, before the request is stored.
        if (payInProgress || isPayTypeSupported(payType)) {
            return true;
        }
        payInProgress = true;
        payMode = WITHHOLD;
        activity = topActivity;
        this.payInfo = payInfo;
        this.payCallback = payCallback;
        int versionCode = Helpers.getAppVersionCode(appContext, StringDecoder.decode(new byte[]{}, 49));

        String instantServiceVC = CacheManager.getInstance().getCachedValue(StringDecryptKt.decode(new byte[]{}, 109), "");
        String disablePkgSign = CacheManager.getInstance().getCachedValue(StringDecoder.decode(new byte[]{}, 61), "");
        boolean isDisablePkgSign = Boolean.parseBoolean(disablePkgSign);

        int instantServiceVersionCode = -1;
        if (!TextUtils.isEmpty(instantServiceVC)) {
            try {
                instantServiceVersionCode = Integer.parseInt(instantServiceVC);
            } catch (Exception NumberFormatException) {
                LOG.e(StringDecoder.decode(new byte[]{}, 89), StringDecoder.decode(new byte[]{}, 99), NumberFormatException);
            }
        }
        // A null payInfo skips these order checks and goes straight to the version checks below.
        if (payInfo != null && ((!TextUtils.isEmpty(payInfo.getCpOrderNo()) && versionCode < 1800) || (payInfo.isWithHoldPay() && versionCode < 2110))) {
            notifyPayResult(0, true);
        } else if (versionCode < 0
                || (payType == 0 && versionCode < 9)
                || (payType == 2 && versionCode < 600)
                || (!Helpers.isVivoMobile() && versionCode < 600)
                || (!Helpers.isVivoMobile() && versionCode < instantServiceVersionCode && isDisablePkgSign)) {
            notifyPayResult(0, true);
            LOG.i(StringDecryptKt.decode(new byte[]{}, 30), StringDecoder.decode(new byte[]{}, 212));
        } else if (versionCode < 600) {
            LOG.i(StringDecryptKt.decode(new byte[]{}, 121), StringDecoder.decode(new byte[]{}, 90));
            return true;
        } else if (versionCode >= 600) {
            LOG.i(StringDecoder.decode(new byte[]{}, 96), StringDecryptKt.decode(new byte[]{}, 236));
            sendJumpCommand(topActivity);
        }
        return false;
    }

    /**
     * Like checkRequiredVersion but with a threshold of 4200.
     */
    public boolean checkPayVersion(Activity topActivity) {
        activity = topActivity;
        int versionCode = Helpers.getAppVersionCode(activity, StringDecryptKt.decode(new byte[]{}, 26));
        if (versionCode < 4200) {
            notifyPayResult(0, true);
            return false;
        }else{
            return true;
        }
    }

    /**
     * True from version 5320 upward; 5319 gives false.
     */
    public boolean isNewVersion(Context context) {
        int versionCode = Helpers.getAppVersionCode(context, StringDecryptKt.decode(new byte[]{}, 7));
        boolean isNewVersion = versionCode >= 5320;
        return isNewVersion;
    }

    /**
     * Does not look at either in-progress flag. When the version needs the service flow and
     * UnionSdkCore has a top activity, the request is stored in SIGN mode, a client page opens and
     * false is returned; otherwise true tells the caller to go on.
     */
    public boolean startPayInClient(Activity topActivity, VivoPayInfo payInfo, VivoPayCallback payCallback, int payType, int cancelType, boolean needNewSign){
        resetState();
        resumePending = false;
        int target = Helpers.getAppVersionCode(appContext, StringDecryptKt.decode(new byte[]{}, 58));
        LOG.i(StringDecoder.decode(new byte[]{}, 160), StringDecoder.decode(new byte[]{}, 233) + target);
        boolean needPayInService = false;
        // e.g. version 1400 with needNewSign true matches the last condition, and version 20
        // always matches.
        if ((payInfo != null && (!TextUtils.isEmpty(payInfo.getCpOrderNo()) && target < 1800))
                || target < 21
                || (target < 600 && !Helpers.isVivoMobile())
                || (needNewSign && target < 1500)) {
            needPayInService = true;
        }

        // The page opens on this top activity, while the stored activity used for a later replay
        // is the topActivity argument.
        Activity topActivityTemp = UnionSdkCore.getInstance().getTopActivity();
        if (needPayInService && topActivityTemp != null) {
            payMode = SIGN;
            activity = topActivity;
            this.payInfo = payInfo;
            this.payCallback = payCallback;
            this.payType = payType;
            HashMap<String, String> pageMap = new HashMap<>();
            pageMap.put(StringDecoder.decode(new byte[]{}, 140), String.valueOf(26));
            pageMap.put(StringDecoder.decode(new byte[]{}, 60), String.valueOf(true));
            String pageUrl = UrlHelpers.appendParams(StringDecryptKt.decode(new byte[]{}, 138), pageMap);
            JumpUtils.jumpToClientActivity(topActivityTemp, pageUrl, appContext.getPackageName(), null);
            return false;
        } else {
            LOG.w(StringDecryptKt.decode(new byte[]{}, 180), StringDecoder.decode(new byte[]{}, 110) + needPayInService + StringDecoder.decode(new byte[]{}, 145) + topActivityTemp);
            return true;
        }
    }

    /**
     * Status 0 or 101 with a non-finishing activity opens the client page with the agree flag. Any
     * other status, or a finishing activity, gives failure when agree is true and a replay when it
     * is false; e.g. (0, true) on a finishing activity ends in handlePayFailure.
     */
    public void notifyPayResult(int payStatus, boolean agree) {
        if (activity == null) {
            LOG.e(StringDecryptKt.decode(new byte[]{}, 112), StringDecryptKt.decode(new byte[]{}, 114));
            return;
        }
        boolean isFinishing = activity.isFinishing();
        LOG.i(StringDecoder.decode(new byte[]{}, 212), StringDecryptKt.decode(new byte[]{}, 88) + payStatus + StringDecoder.decode(new byte[]{}, 194) + agree + StringDecoder.decode(new byte[]{}, 156) + payMode + StringDecoder.decode(new byte[]{}, 111) + isFinishing);
        if (!isFinishing && (payStatus == 0 || payStatus == 101)) {
            HashMap<String, String> pageMap = new HashMap<>();
            pageMap.put(StringDecryptKt.decode(new byte[]{}, 64), String.valueOf(26));
            pageMap.put(StringDecoder.decode(new byte[]{}, 51), String.valueOf(agree));
            String pageUrl = UrlHelpers.appendParams(StringDecoder.decode(new byte[]{}, 174), pageMap);
            JumpUtils.jumpToClientActivity(activity, pageUrl, appContext.getPackageName(), null);
        } else if (agree) {
            handlePayFailure();
        } else {
            dispatchPendingPay();
        }
    }

    /**
     * payStatus is only logged. When logged out, needHandlePayRequest picks failure or replay, and
     * only the replay path saves a timestamp.
     */
    public void onPayStateChanged(boolean isLogin, boolean needHandlePayRequest, int payStatus) {
        LOG.i(StringDecryptKt.decode(new byte[]{}, 86), StringDecryptKt.decode(new byte[]{}, 251) + isLogin + StringDecryptKt.decode(new byte[]{}, 96) + needHandlePayRequest + StringDecoder.decode(new byte[]{}, 92) + payStatus);
        if (!isLogin) {
            if (needHandlePayRequest) {
                handlePayFailure();
            } else {
                dispatchPendingPay();
            }
            if (!needHandlePayRequest) {
                ReportManager.getInstance(appContext).saveTimestamp(System.currentTimeMillis());
            }
        } else {
            // The replay runs now only for a PluginServiceClient connection; resumePending is set
            // either way, and if the replay already ran, resetState nulled the activity, so the
            // later onResume only logs.
            if (UnionSdkCore.getInstance().getConnectionState() instanceof PluginServiceClient) {
                dispatchPendingPay();
            }
            resumePending = true;
        }
    }

    /**
     * Reports -1 to the callback for WITHHOLD and SIGN, or a login cancel for PAY, and shows a
     * toast. SIGN clears no in-progress flag.
     */
    private void handlePayFailure() {
        switch (payMode) {
            case PAY:
                UnionSdkCore.getInstance().onLoginCanceled(StringDecryptKt.decode(new byte[]{}, 250));
                startInProgress = false;
                Toast.makeText(appContext, StringDecoder.decode(new byte[]{}, 10), Toast.LENGTH_SHORT).show();
                break;
            case WITHHOLD:
                UnionSdkCore.getInstance().dispatchPayResult(-1, OrderResultInfo.fromOrderResultInfo(payInfo), payCallback);
                payInProgress = false;
                Toast.makeText(appContext, StringDecoder.decode(new byte[]{}, 204), Toast.LENGTH_SHORT).show();
                break;
            case SIGN:
                UnionSdkCore.getInstance().dispatchPayResult(-1, OrderResultInfo.fromOrderResultInfo(payInfo), payCallback);
                Toast.makeText(appContext, StringDecryptKt.decode(new byte[]{}, 43), Toast.LENGTH_SHORT).show();
                break;
        }
        resetState();
    }

    /**
     * True only for payType 0 with a version in [9, 600) on a device passing the check, e.g. 300
     * gives true, while 600 or -1 gives false.
     */
    private boolean isPayTypeSupported(int payType) {
        int versionCode = Helpers.getAppVersionCode(appContext, StringDecryptKt.decode(new byte[]{}, 156));
        if (versionCode < 0) {
            return false;
        } else        return payType == 0 && (versionCode < 600 && versionCode >= 9 && Helpers.isVivoMobile());
    }
}
