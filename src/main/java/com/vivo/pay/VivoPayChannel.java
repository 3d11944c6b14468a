/*
 * Adapts the BasePay payment flow to VivoUnionSDK. An init call from an IStart context sets up the
 * SDK, the account login, channel info, exit handling and a 200 ms polling task whose finish
 * triggers checkLogin. pay stores the request in pendingOrder and hands it to the inner PayOrder,
 * which builds an order number and, when a user id is saved, signs the parameters and calls payV2;
 * otherwise it marks loginRequired and starts a login whose success resumes the payment. Results
 * arrive through payCallback or onActivityResult, which set a result code on pendingOrder and call
 * onPayFinish. Transaction numbers saved through PopupManager are later reported complete by
 * accountListener.
 */
package com.vivo.pay;

import android.app.Activity;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Process;
import android.text.TextUtils;

import com.pay.base.BasePay;
import com.android.hgj.start.IStart;
import com.sdk.events.EventDispatcher;
import com.sztz.agh.xxy.wqe.xxx.Utils;
import com.vivo.unionsdk.open.ChannelInfoCallback;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.open.VivoExitCallback;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.open.VivoRealNameInfoCallback;
import com.vivo.unionsdk.open.VivoRoleInfo;
import com.vivo.unionsdk.open.VivoUnionSDK;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Random;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import ad.util.log.KvStore;
import ad.util.log.Logger;
import app.activity.tracking.MainThread;
import ad.util.log.PrefsHelper;
import ad.util.log.ProcessUtils;
import ad.util.net.MessageDispatcher;
import ad.util.text.StringDecoder;
import ad.util.text.StringDecryptKt;
import api.signing.LoginTipDialog;
import api.signing.PollingTask;
import api.signing.SignatureUtils;
import api.signing.params.VivoLoginManager;
import app.callback.status.FlagHandler;
import app.config.parser.PayEventDispatcher;
import app.config.parser.PayManager;
import app.config.parser.PayParams;
import app.config.parser.PopupManager;
import app.config.remote.PromoHelper;
import app.route.api.RouteCallback;
import app.route.model.RouteInfo;
import app.route.model.RouteKey;
import app.route.model.RouteParams;
import app.route.model.RouteResult;
import app.sdk.bridge.AppSdk;
import app.sdk.core.callback.result.MultiStatusCallback;
import app.ui.toast.ToastUtil;
import util.AppUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds state shared by the login callbacks, the payment flow and the lifecycle hooks; pay must
 * set pendingOrder before PayOrder or any result callback reads it.
 */
public class VivoPayChannel extends BasePay {

    public final String lookupKeyA = StringDecoder.decode(new byte[]{}, 217);
    public final String lookupKeyB = StringDecryptKt.decrypt(new byte[]{}, 98);
    public final int payType;
    public final int payAttribute;
    public LoginTipDialog userSession;
    /**
     * Set true at the start of pay and false in onPayFinish; onResume reads it to detect a payment
     * screen that closed without delivering a result.
     */
    public Boolean payInProgress;
    /**
     * The PayParams of the current payment; every result path writes a result code and usually a
     * message into it before calling onPayFinish.
     */
    public PayParams pendingOrder;
    /**
     * Set by both the login success and failure callbacks; checkLogin's delayed retry only calls
     * login again while it is still false.
     */
    public boolean loggedIn;
    /**
     * Counts onResume calls so that the delayed missing-order query is scheduled only on the first
     * resume.
     */
    public int resumeCount;
    /**
     * Set by startPay when no user id is saved and cleared by init and by login success, which
     * then starts a new PayOrder; while true, onResume does not treat the payment as abandoned.
     */
    public boolean loginRequired;
    /**
     * Runs every 200 ms once startTaskScheduler schedules it; resultCallback stops it and its
     * listener calls checkLogin when it finishes.
     */
    public PollingTask taskRunner;
    public ScheduledExecutorService executor;
    public AppSdk.ResultCallback resultCallback;
    public RouteCallback loginListener;
    public VivoPayCallback payCallback;
    public FlagHandler accountListener;

    /**
     * Fixes type 107 and attribute 3, creates the polling task with a one-thread scheduler and
     * builds the four callbacks, which are handed out later by init, startTaskScheduler, a failed
     * login or a payment.
     */
    public VivoPayChannel() {
        payType = 107;
        payAttribute = 3;
        StringDecoder.decode(new byte[]{}, 124);
        payInProgress = Boolean.FALSE;
        pendingOrder = null;
        resumeCount = 0;
        taskRunner = new PollingTask();
        executor = Executors.newScheduledThreadPool(1);
        // Registered with AppSdk in startTaskScheduler; any result stops the polling task,
        // whatever value i carries.
        resultCallback = new AppSdk.ResultCallback() {
            @Override
            public void onResult(int i) {
                Logger.log(StringDecryptKt.decrypt(new byte[]{}, 38), StringDecoder.decode(new byte[]{}, 130));
                taskRunner.setStopped(true);
            }
        };
        // Given to LoginTipDialog after a failed login: quitting kills the app through the current
        // activity, retrying logs an event and calls VivoUnionSDK.login again.
        loginListener = new RouteCallback() {
            @Override
            public void onQuit() {
                AppUtils.killApp(AppSdk.getInstance().getCurrentActivity());
            }

            @Override
            public void onRetry() {
                Logger.log(StringDecoder.decode(new byte[]{}, 158), StringDecoder.decode(new byte[]{}, 23));
                Logger.log(StringDecoder.decode(new byte[]{}, 84), StringDecryptKt.decrypt(new byte[]{}, 233));
                EventDispatcher.getInstance().event(AppSdk.getInstance().getContext(),
                        StringDecryptKt.decrypt(new byte[]{}, 236));
                VivoUnionSDK.login(AppSdk.getInstance().getCurrentActivity());
            }
        };
        // Maps the SDK result code onto pendingOrder: 0 becomes 0, -1 becomes 2, -100 triggers a
        // missing-order query with no result, and any other value becomes 1; all but -100 end in
        // onPayFinish.
        payCallback = new VivoPayCallback() {
            @Override
            public void onVivoPayResult(int i, OrderResultInfo info) {
                String message = StringDecoder.decode(new byte[]{}, 123) + (info != null ? info.getCpOrderNumber() : null)
                        + StringDecryptKt.decrypt(new byte[]{}, 24) + i;
                Logger.log(StringDecryptKt.decrypt(new byte[]{}, 204), message);
                if (i == 0) {
                    pendingOrder.setResultCode(0);
                    pendingOrder.setMessage(StringDecryptKt.decrypt(new byte[]{}, 248));
                    String orderLog = StringDecryptKt.decrypt(new byte[]{}, 117) + pendingOrder.getOrderNo();
                    Logger.log(StringDecoder.decode(new byte[]{}, 132), orderLog);
                    String transNo;
                    // A null info still counts as success; the transaction number is then an empty
                    // string.
                    if (info != null) {
                        transNo = info.getTransNo();
                    } else {
                        transNo = "";
                    }
                    // Records the transaction number, then saves the order number with it so
                    // accountListener can find the pair once a route result confirms the payment.
                    PopupManager.getInstance().recordTransNo(StringDecoder.decode(new byte[]{}, 132), transNo);
                    PopupManager manager = PopupManager.getInstance();
                    RouteParams.Builder builder = new RouteParams.Builder();
                    builder.setOrderId(pendingOrder.getOrderNo());
                    builder.setTransNo(transNo);
                    RouteParams params = builder.build();
                    manager.saveOrder(StringDecryptKt.decrypt(new byte[]{}, 108), params);
                } else {
                    String resultMessage;
                    if (i == -1) {
                        Logger.log(StringDecoder.decode(new byte[]{}, 98),
                                StringDecoder.decode(new byte[]{}, 204) + (info != null ? info.getProductPrice()
                                : StringDecoder.decode(new byte[]{}, 115)));
                        pendingOrder.setResultCode(2);
                        resultMessage = StringDecryptKt.decrypt(new byte[]{}, 111);
                    } else {
                        // For -100 the outcome is not known yet, so pendingOrder is left
                        // untouched, payInProgress stays true and the query is asked to resolve
                        // it.
                        if (i == -100) {
                            queryMissingOrder();
                            return;
                        }
                        Logger.log(StringDecryptKt.decrypt(new byte[]{}, 143),
                                StringDecoder.decode(new byte[]{}, 73) + (info != null ? info.getProductPrice()
                                : StringDecoder.decode(new byte[]{}, 188)));
                        pendingOrder.setResultCode(1);
                        resultMessage = StringDecryptKt.decrypt(new byte[]{}, 195);
                    }
                    pendingOrder.setMessage(resultMessage);
                }
                onPayFinish(pendingOrder);
            }
        };
        // Registered with PopupManager in init. On an ok result it looks up the saved order by the
        // route value (empty string when routeInfo is null), reports its transaction number
        // complete to the SDK, then removes it and marks it done in PopupManager.
        accountListener = new FlagHandler() {
            @Override
            public void handle(RouteResult result, RouteInfo routeInfo) {
                String message = StringDecryptKt.decrypt(new byte[]{}, 34) + result.isOk();
                Logger.log(StringDecoder.decode(new byte[]{}, 36), message);
                // A failed result reports nothing and leaves any saved order in place.
                if (!result.isOk()) {
                    return;
                }
                String content = routeInfo != null ? routeInfo.getValue() : "";
                RouteParams order = PopupManager.getInstance()
                        .findOrder(StringDecoder.decode(new byte[]{}, 107), content);
                if (order != null) {
                    String transNo = order.getTransNo();
                    Logger.log(StringDecoder.decode(new byte[]{}, 166), StringDecoder.decode(new byte[]{}, 193));
                    VivoUnionSDK.reportOrderComplete(Arrays.asList(new String[]{transNo}), true);
                    PopupManager.getInstance().removeOrder(StringDecoder.decode(new byte[]{}, 45), transNo);
                    PopupManager.getInstance().markOrderDone(StringDecryptKt.decrypt(new byte[]{}, 245), transNo);
                } else {
                    Logger.log(StringDecryptKt.decrypt(new byte[]{}, 52), StringDecryptKt.decrypt(new byte[]{}, 252));
                }
            }
        };
    }

    /**
     * Starts the account login through VivoLoginManager; each outcome is broadcast through
     * notifyStatus, with result 0 for success and 1 for cancel or failure.
     */
    public final void initAccountSdk() {
        Activity activity = AppSdk.getInstance().getCurrentActivity();
        VivoLoginManager.getInstance().startLogin(activity, new MultiStatusCallback() {
            @Override
            public void onCancel(int i) {
                notifyStatus(StringDecoder.decode(new byte[]{}, 125), 1);
            }

            @Override
            public void onSuccess(String uid, String authToken, String msg) {
                loggedIn = true;
                // The login event is only sent when both the token and the message are non-empty;
                // the status, real-name query and saved id below happen in every success.
                if (!TextUtils.isEmpty(authToken) && !TextUtils.isEmpty(msg)) {
                    Logger.log(StringDecoder.decode(new byte[]{}, 190), StringDecoder.decode(new byte[]{}, 175));
                    EventDispatcher.getInstance().event(AppSdk.getInstance().getContext(),
                            StringDecoder.decode(new byte[]{}, 61));
                }
                VivoPayChannel.this.notifyStatus(StringDecryptKt.decrypt(new byte[]{}, 244), 0);

                queryRealNameInfo();
                // This must come before the resumed PayOrder below, because startPay reads the
                // saved id and, if it is empty, sets loginRequired and asks for a login again.
                saveUserId(authToken);

                // A payment that was waiting for the login continues now
                if (loginRequired) {
                    loginRequired = false;
                    new PayOrder().startPay();
                }
            }

            @Override
            public void onFailure() {
                // Failure still sets loggedIn, which also keeps checkLogin's delayed retry from
                // calling login; the tip dialog is created once, reused on later failures, and its
                // buttons go to loginListener.
                VivoPayChannel.this.notifyStatus(StringDecoder.decode(new byte[]{}, 162), 1);

                VivoPayChannel.this.loggedIn = true;
                if (userSession == null) {
                    userSession = new LoginTipDialog(AppSdk.getInstance().getContext());
                }
                userSession.setListener(loginListener);
                userSession.show();
            }
        });
    }

    /**
     * Asks the SDK for the user's real-name state; success forwards the flag and age to
     * reportRealName, while failure does nothing.
     */
    public final void queryRealNameInfo() {
        VivoUnionSDK.getRealNameInfo(AppSdk.getInstance().getCurrentActivity(), new VivoRealNameInfoCallback() {
            @Override
            public void onGetRealNameInfoSucc(boolean b, int i) {
                String message = StringDecryptKt.decrypt(new byte[]{}, 152) + b
                        + StringDecryptKt.decrypt(new byte[]{}, 137) + i;
                Logger.log(StringDecoder.decode(new byte[]{}, 29), message);
                reportRealName(b, i);
            }

            @Override
            public void onGetRealNameInfoFailed() {
            }
        });
    }

    /**
     * Concatenates the formatted current time, the last three digits of the millisecond timestamp,
     * four characters of a formatted random value, Utils' order tag and suffix between separators,
     * and the attach text when present; it reads pendingOrder, so pay must set it first.
     */
    public final String buildOrderNo() {
        SimpleDateFormat sdf = new SimpleDateFormat(StringDecoder.decode(new byte[]{}, 248));
        long now = System.currentTimeMillis();
        String timeStamp = String.valueOf(now);
        String str = sdf.format(new Date(now));
        StringBuilder sb = new StringBuilder();
        sb.append(str);
        str = sb.toString();
        sb = new StringBuilder();
        sb.append(str);
        // Takes the last three characters of the millisecond count, so a timestamp ending in 456
        // contributes 456.
        sb.append(timeStamp.substring(timeStamp.length() - 3, timeStamp.length()));
        str = sb.toString();
        // Masking with 0xffffffffL turns the signed int into an unsigned value from 0 to
        // 4294967295; for example -1 becomes 4294967295.
        long random = new Random().nextInt() & 0xffffffffL;
        sb = new StringBuilder();
        sb.append(str);
        sb.append(String.format(StringDecryptKt.decrypt(new byte[]{}, 132), random).substring(0, 4));
        String orderId = sb.toString();
        sb = new StringBuilder();
        sb.append(orderId);
        sb.append(StringDecoder.decode(new byte[]{}, 239));
        orderId = sb.toString();
        sb = new StringBuilder();
        sb.append(orderId);
        sb.append(Utils.getOrderTag());
        orderId = sb.toString();
        sb = new StringBuilder();
        sb.append(orderId);
        sb.append(StringDecryptKt.decrypt(new byte[]{}, 158));
        orderId = sb.toString();
        sb = new StringBuilder();
        sb.append(orderId);
        sb.append(Utils.getOrderSuffix());
        orderId = sb.toString();
        // Attach text is appended only when it is non-null and non-empty; the result may reach 64
        // characters or more, which PayOrder trims.
        if (pendingOrder.getAttach() != null && !pendingOrder.getAttach().isEmpty()) {
            sb = new StringBuilder();
            sb.append(orderId);
            sb.append(StringDecoder.decode(new byte[]{}, 48));
            orderId = sb.toString();
            sb = new StringBuilder();
            sb.append(orderId);
            sb.append(pendingOrder.getAttach());
            orderId = sb.toString();
        }
        return orderId;
    }

    /**
     * Stores the login token in MMKV storage under a fixed key.
     */
    public final void saveUserId(String srt) {
        KvStore.getMMKV().putString(StringDecryptKt.decrypt(new byte[]{}, 42), srt);
    }

    /**
     * Initialises PrefsHelper with the current activity and hands PayManager two runnables: one
     * that opens the app details screen and one that shows the SDK exit dialog.
     */
    public final void initGameCallbacks(Context context) {
        PrefsHelper.init(AppSdk.getInstance().getCurrentActivity());

        PayManager.getPayManager().setPendingVivoRunnable(new Runnable() {
            @Override
            public void run() {
                openAppDetails();
            }
        });

        PayManager.getPayManager().setOpenExitGameCallback(new Runnable() {
            @Override
            public void run() {
                Logger.log(StringDecryptKt.decrypt(new byte[]{}, 75), StringDecryptKt.decrypt(new byte[]{}, 115));
                // The exit dialog is started on the current activity's UI thread, whichever thread
                // invokes this callback.
                AppSdk.getInstance().getCurrentActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        VivoUnionSDK.exit(AppSdk.getInstance().getCurrentActivity(), new VivoExitCallback() {
                            @Override
                            public void onExitConfirm() {
                                Logger.log(StringDecryptKt.decrypt(new byte[]{}, 78), StringDecoder.decode(new byte[]{}, 2));
                                // When logged in or flag D is set, exiting runs the fallback
                                // runnable that exitProcess registered and then kills the app;
                                // otherwise PayManager's own exit dialog is shown.
                                if (VivoLoginManager.getInstance().isLoggedIn() || AppUtils.loadFlagD()) {
                                    PayManager.getPayManager().runFallbackRunnable();
                                    AppUtils.killApp(AppSdk.getInstance().getCurrentActivity());
                                } else {
                                    PayManager.getPayManager().showExitDialog();
                                }
                            }

                            @Override
                            public void onExitCancel() {
                                Logger.log(StringDecoder.decode(new byte[]{}, 213), StringDecryptKt.decrypt(new byte[]{}, 188));
                            }
                        });
                    }
                });

            }
        });

    }

    /**
     * Asks the SDK for results of orders left unfinished, keyed by the saved user id; an empty id
     * only produces a warning and the query is still sent.
     */
    public final void queryMissingOrder() {
        Logger.log(StringDecryptKt.decrypt(new byte[]{}, 140), StringDecryptKt.decrypt(new byte[]{}, 86));
        String orderId = getSavedUserId();
        if (TextUtils.isEmpty(orderId)) {
            Logger.logWarning(StringDecryptKt.decrypt(new byte[]{}, 230), StringDecryptKt.decrypt(new byte[]{}, 85));
        }
        VivoUnionSDK.queryMissOrderResult(orderId);
    }

    @Override
    public String getFeeInfoFileName() {
        return StringDecoder.decode(new byte[]{}, 87);
    }

    @Override
    public int getPayAttribute() {
        return payAttribute;
    }

    @Override
    public int getPayType() {
        return payType;
    }

    @Override
    public boolean init(Context context) {
        if (!(context instanceof IStart)) {
            boolean initOk = initFeeInfo(context);
            if (initOk) {
                onInitFinish();
            }
            return initOk;
        }
        if (isInited()) {
            return true;
        }
        // Marking the channel inited before setup makes any later IStart call return true at once
        // instead of repeating it.
        mIsInited = true;
        loginRequired = false;

        Logger.log(StringDecoder.decode(new byte[]{}, 116), StringDecryptKt.decrypt(new byte[]{}, 190));
        // The handler is registered before any login or payment starts so confirmations are not
        // missed.
        PopupManager.getInstance().addHandler(accountListener);

        Application application = AppSdk.getInstance().getApplication();
        VivoUnionSDK.initSdk(application, PayManager.getPayManager().getChannelName(StringDecoder.decode(new byte[]{}, 136)), false);
        VivoLoginManager.getInstance().registerMissOrderHandler(application);
        // The privacy agreement check runs here only when a user is already logged in; checkLogin
        // runs it again on the flag D path.
        if (VivoLoginManager.getInstance().isLoggedIn()) {
            VivoLoginManager.getInstance().checkPrivacyAgreement(application);
        }
        initAccountSdk();

        readChannelInfo();

        initGameCallbacks(application);

        // Polling starts last; when it finishes, checkLogin decides whether to log in, and
        // exitProcess only registers the kill runnable used on exit.
        startTaskScheduler();
        exitProcess();

        boolean initFeeInfoOk = initFeeInfo(context);
        if (initFeeInfoOk) {
            onInitFinish();
        }
        return initFeeInfoOk;
    }

    /**
     * Builds an intent whose data URI wraps the package name twice between two configured strings,
     * adds one extra and starts it from the current activity; initGameCallbacks registers this as
     * PayManager's pending runnable.
     */
    public final void openAppDetails() {

        Activity activity = AppSdk.getInstance().getCurrentActivity();
        Intent intent = new Intent(StringDecoder.decode(new byte[]{}, 216));
        intent.setData(Uri.parse(StringDecryptKt.decrypt(new byte[]{}, 208) + activity.getPackageName() +
                StringDecryptKt.decrypt(new byte[]{}, 207) + activity.getPackageName()));
        intent.putExtra(StringDecoder.decode(new byte[]{}, 175), StringDecryptKt.decrypt(new byte[]{}, 9));
        activity.startActivity(intent);
    }

    /**
     * Wraps the event name and result in one RouteKey and passes that same instance to both
     * onPayEvent and dispatch; the values used are 0 for success, 1 for cancel or failure and 2
     * when checkLogin skips the login.
     */
    public void notifyStatus(String event, int result) {
        RouteKey payStatus = new RouteKey(event, result);
        PayEventDispatcher.getInstance().onPayEvent(payStatus);
        PayEventDispatcher.getInstance().dispatch(payStatus);
    }

    /**
     * Nothing exits here: it only registers a fallback runnable that kills the process and calls
     * System.exit(0), run later from the exit confirmation.
     */
    public final void exitProcess() {
        PayManager.getPayManager().setFallbackRunnable(new Runnable() {
            @Override
            public void run() {
                Process.killProcess(Process.myPid());
                System.exit(0);
            }
        });
    }

    /**
     * Called when the polling task finishes. It returns early outside the main process or when the
     * current context is not the launcher or channel activity; then flag D chooses between
     * starting the login and reporting status 2.
     */
    public final void checkLogin() {
        if (!ProcessUtils.isMainProcess(AppSdk.getInstance().getContext())) {
            Logger.log(StringDecoder.decode(new byte[]{}, 209), StringDecoder.decode(new byte[]{}, 177));
            return;
        } else if (isNotLauncherActivity(AppSdk.getInstance().getContext())) {
            Logger.log(StringDecryptKt.decrypt(new byte[]{}, 207), StringDecoder.decode(new byte[]{}, 186));
            return;
        }

        final boolean flagD = AppUtils.loadFlagD();
        Logger.logWarning(StringDecoder.decode(new byte[]{}, 185), StringDecoder.decode(new byte[]{}, 26)
                + flagD);
        // Flag D path: privacy check, event and login, plus one retry after 15000 ms if neither
        // login callback has set loggedIn by then.
        if (flagD) {
            Application application = AppSdk.getInstance().getApplication();
            VivoLoginManager.getInstance().checkPrivacyAgreement(application);
            Logger.log(StringDecryptKt.decrypt(new byte[]{}, 142), StringDecoder.decode(new byte[]{}, 255));
            EventDispatcher.getInstance().event(AppSdk.getInstance().getContext(),
                    StringDecoder.decode(new byte[]{}, 136));
            VivoUnionSDK.login(AppSdk.getInstance().getCurrentActivity());

            // Retry the login once if it has not succeeded after 15 seconds
            MessageDispatcher.getInstance().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!loggedIn) {
                        Logger.log(StringDecoder.decode(new byte[]{}, 61), StringDecoder.decode(new byte[]{}, 178));
                        VivoUnionSDK.login(AppSdk.getInstance().getCurrentActivity());
                    }
                }
            }, 15000);
        } else {
            // Without flag D, a toast is shown at most once, guarded by a stored boolean that the
            // toast runnable sets, and only when no user is logged in; status 2 is sent in every
            // case.
            final boolean noToast = KvStore.getBoolean(StringDecoder.decode(new byte[]{}, 86), false);
            if (!VivoLoginManager.getInstance().isLoggedIn() && !noToast) {
                MainThread.post(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.show3(AppSdk.getInstance().getCurrentActivity(), StringDecoder.decode(new byte[]{}, 59));
                        KvStore.putBoolean(StringDecoder.decode(new byte[]{}, 212), true);
                    }
                });
            }
            notifyStatus(StringDecryptKt.decrypt(new byte[]{}, 69), 2);
        }
    }

    /**
     * Returns at once when a stored boolean is true; otherwise it requests channel info from the
     * SDK and records the reply.
     */
    public final void readChannelInfo() {
        final boolean isChannelRead = KvStore.getBoolean(StringDecoder.decode(new byte[]{}, 185), false);
        Logger.log(StringDecryptKt.decrypt(new byte[]{}, 30), StringDecryptKt.decrypt(new byte[]{}, 28)
                + isChannelRead);
        if (isChannelRead) {
            return;
        }
        Logger.log(StringDecoder.decode(new byte[]{}, 110), StringDecoder.decode(new byte[]{}, 16));
        EventDispatcher.getInstance().event(AppSdk.getInstance().getContext(),
                StringDecoder.decode(new byte[]{}, 178));
        VivoUnionSDK.getChannelInfo(new ChannelInfoCallback() {
            @Override
            public void onReadResult(String backString) {
                // The boolean and the raw string are stored before the empty check, so these
                // writes happen even when the reply is empty.
                KvStore.putBoolean(StringDecryptKt.decrypt(new byte[]{}, 224), true);
                KvStore.putString(StringDecryptKt.decrypt(new byte[]{}, 104), backString);

                Logger.log(StringDecoder.decode(new byte[]{}, 81), StringDecoder.decode(new byte[]{}, 211)
                        + backString);
                if (TextUtils.isEmpty(backString)) {
                    return;
                }
                // Only a non-empty reply becomes the open id on VivoLoginManager and sends the
                // follow-up event.
                VivoLoginManager.getInstance().setOpenId(backString);
                Logger.log(StringDecryptKt.decrypt(new byte[]{}, 101), StringDecryptKt.decrypt(new byte[]{}, 30));
                EventDispatcher.getInstance().event(AppSdk.getInstance().getContext(),
                        StringDecryptKt.decrypt(new byte[]{}, 20));
            }
        });

    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        Logger.log(StringDecryptKt.decrypt(new byte[]{}, 149), StringDecryptKt.decrypt(new byte[]{}, 110));
        if (requestCode == 10086) {
            Bundle recvData = data == null ? null : data.getBundleExtra(StringDecryptKt.decrypt(new byte[]{}, 39));
            if (recvData == null) {
                return;
            }
            final String cpOrderNo = recvData.getString(StringDecoder.decode(new byte[]{}, 95));
            final boolean isSuccess = recvData.getBoolean(StringDecoder.decode(new byte[]{}, 163));
            final String status = recvData.getString(StringDecryptKt.decrypt(new byte[]{}, 225));
            recvData.getString(StringDecoder.decode(new byte[]{}, 89));
            if (isSuccess) {
                pendingOrder.setResultCode(0);
                pendingOrder.setMessage(StringDecryptKt.decrypt(new byte[]{}, 0));
                onPayFinish(pendingOrder);
                Logger.log(StringDecoder.decode(new byte[]{}, 240), StringDecryptKt.decrypt(new byte[]{}, 118)
                        + cpOrderNo);
            } else {
                String str = StringDecoder.decode(new byte[]{}, 130);
                if (str.equals(status)) {
                    Logger.log(StringDecryptKt.decrypt(new byte[]{}, 150), StringDecoder.decode(new byte[]{}, 122)
                            + cpOrderNo);
                    pendingOrder.setResultCode(2);
                    pendingOrder.setMessage(StringDecryptKt.decrypt(new byte[]{}, 93));
                } else {
                    Logger.log(StringDecoder.decode(new byte[]{}, 7), StringDecoder.decode(new byte[]{}, 80)
                            + cpOrderNo);
                    pendingOrder.setResultCode(1);
                    pendingOrder.setMessage(StringDecryptKt.decrypt(new byte[]{}, 69));


                }
                onPayFinish(pendingOrder);
            }

        }

    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            String mType = intent.getStringExtra(StringDecoder.decode(new byte[]{}, 1));
            if (StringDecryptKt.decrypt(new byte[]{}, 9).equals(mType)) {
                PayManager.getPayManager().runVivoPrivilegeGame();
            }
        }
    }

    @Override
    public void onPause(Activity activity) {
        super.onPause(activity);
    }

    @Override
    public void onPayFinish(PayParams PayParams) {
        payInProgress = false;
        super.onPayFinish(PayParams);
    }

    @Override
    public void onResume(Activity activity) {
        super.onResume(activity);
        resumeCount++;
        if (resumeCount == 1) {
            // new Handler() binds to the calling thread's Looper, so onResume must run on a thread
            // that has one, as the main thread does.
            Handler handler = new Handler();
            // Query orders left unfinished shortly after the first resume
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Logger.log(StringDecoder.decode(new byte[]{}, 43), StringDecoder.decode(new byte[]{}, 66));
                    queryMissingOrder();
                }
            }, 5000);
        }

        // A payment still waiting for its login is not over when the login screen closes
        if (payInProgress && !loginRequired) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        Thread.sleep(1000);
                        AppSdk.getInstance().getCurrentActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Rechecked after the wait because a result that arrived in that
                                // second has already called onPayFinish and cleared payInProgress.
                                if (payInProgress && pendingOrder != null) {
                                    pendingOrder.setResultCode(-2);
                                    onPayFinish(pendingOrder);
                                }
                            }
                        });
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }).start();
        }
    }

    /**
     * Sends one event carrying a face status, a minor status, a fixed pair and the age when
     * positive; with flag D set it also sends extra events for an unverified user and for ages 1
     * to 17. Example: b false, age 16, flag D true sends both extra events and adds age "16".
     */
    public final void reportRealName(boolean b, int age) {
        String isFace = StringDecoder.decode(new byte[]{}, 139);
        boolean isReal = AppUtils.loadFlagD();

        if (b) {
            isFace = StringDecoder.decode(new byte[]{}, 107);
        } else {
            if (isReal) {
                Logger.log(StringDecoder.decode(new byte[]{}, 37), StringDecoder.decode(new byte[]{}, 198));
                EventDispatcher.getInstance().event(AppSdk.getInstance().getContext(),
                        StringDecoder.decode(new byte[]{}, 122));
                isFace = StringDecoder.decode(new byte[]{}, 12);
            }
        }

        String isMinor = StringDecryptKt.decrypt(new byte[]{}, 161);
        // An age of 0 or below keeps the default minor value and adds no age entry.
        if (age >= 18) {
            isMinor = StringDecoder.decode(new byte[]{}, 152);
        } else if (age < 18 && age > 0) {
            if (isReal) {
                HashMap<String, String> map = new HashMap<>();
                map.put(StringDecoder.decode(new byte[]{}, 49), StringDecoder.decode(new byte[]{}, 255));
                Logger.log(StringDecryptKt.decrypt(new byte[]{}, 31), StringDecryptKt.decrypt(new byte[]{}, 195));
                EventDispatcher.getInstance().event(AppSdk.getInstance().getContext(),
                        StringDecryptKt.decrypt(new byte[]{}, 66), map);
                isMinor = StringDecoder.decode(new byte[]{}, 22);
            }
        }
        HashMap<String, String> map = new HashMap<>();
        map.put(StringDecoder.decode(new byte[]{}, 42), isFace);
        map.put(StringDecryptKt.decrypt(new byte[]{}, 115), isMinor);
        map.put(StringDecoder.decode(new byte[]{}, 138), StringDecoder.decode(new byte[]{}, 32));
        if (age > 0) {
            String ageStr = String.valueOf(age);
            map.put(StringDecryptKt.decrypt(new byte[]{}, 65), ageStr);
        }
        Logger.log(StringDecryptKt.decrypt(new byte[]{}, 139), StringDecryptKt.decrypt(new byte[]{}, 164));
        EventDispatcher.getInstance().event(AppSdk.getInstance().getContext(),
                StringDecryptKt.decrypt(new byte[]{}, 236), map);
    }

    /**
     * Returns null for a null context or an unknown package; otherwise it queries the activities
     * matching the launch intent for this package, logs each one and returns the first one's class
     * name.
     */
    public final String getLauncherActivityName(Context context) {
        if (context == null) {
            return null;
        }

        PackageInfo packageInfo = null;
        try {
            packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (packageInfo == null) {
            return null;
        }
        Intent intent = new Intent(StringDecryptKt.decrypt(new byte[]{}, 30), null);
        intent.addCategory(StringDecoder.decode(new byte[]{}, 148));
        intent.setPackage(packageInfo.packageName);

        List<ResolveInfo> resolveInfoList = context
                .getPackageManager().queryIntentActivities(intent, 0);
        for (ResolveInfo resolveInfo : resolveInfoList) {
            Logger.log(StringDecoder.decode(new byte[]{}, 231), StringDecryptKt.decrypt(new byte[]{}, 243)
                    + resolveInfo);
        }
        ResolveInfo resolveInfo = resolveInfoList.iterator().next();
        if (resolveInfo != null) {
            return resolveInfo.activityInfo.name;
        }
        return null;
    }


    /**
     * Registers resultCallback, schedules taskRunner with no initial delay and 200 ms between runs
     * on the one-thread executor, gives the task its future and makes checkLogin run when it
     * finishes.
     */
    public final void startTaskScheduler() {
        AppSdk.getInstance().addResultCallback(resultCallback);
        ScheduledFuture future = executor.scheduleWithFixedDelay(taskRunner, 0, 200, TimeUnit.MILLISECONDS);
        taskRunner.setFuture(future);
        taskRunner.setListener(new PollingTask.Listener() {
            @Override
            public void onFinished() {
                VivoPayChannel.this.checkLogin();
            }
        });
    }

    /**
     * Returns an empty string when nothing is stored; startPay and queryMissingOrder treat empty
     * as "no logged-in user".
     */
    public final String getSavedUserId() {
        return KvStore.getMMKV().getString(StringDecoder.decode(new byte[]{}, 211), "");
    }

    /**
     * Returns true when the context's class name matches neither the channel activity from
     * PromoHelper nor the launcher activity; a null context compares as an empty name. Example: a
     * context whose class is the launcher activity gives false, so checkLogin goes on.
     */
    public final boolean isNotLauncherActivity(Context context) {
        String channelActivityName = PromoHelper.getInstance().getChannel();
        String launcherActivityName = getLauncherActivityName(context);
        String currentActivityName = context != null ? context.getClass().getName() : "";
        Logger.log(StringDecryptKt.decrypt(new byte[]{}, 85), StringDecryptKt.decrypt(new byte[]{}, 112)
                + channelActivityName + StringDecryptKt.decrypt(new byte[]{}, 199) + currentActivityName
                + StringDecryptKt.decrypt(new byte[]{}, 203) + launcherActivityName);

        boolean isLauncherActivity = channelActivityName.equals(currentActivityName)
                || launcherActivityName.equals(currentActivityName);
        Logger.log(StringDecoder.decode(new byte[]{}, 103), StringDecryptKt.decrypt(new byte[]{}, 36)
                + isLauncherActivity);

        return !isLauncherActivity;
    }

    @Override
    public void pay(Activity activity, PayParams PayParams) {

        this.payInProgress = true;
        if (!isInited()) {
            PayParams.setResultCode(-2);
            onPayFinish(PayParams);
            return;
        }
        // The order is stored before PayOrder is built because its constructor writes the
        // generated order number into pendingOrder.
        pendingOrder = PayParams;
        new PayOrder().startPay();
    }

    @Override
    public void reportUserGameInfo(String roleId, String roleName, int level, String svrId, String svrName,
                                   String vipLevel, int totalRecharge, int state, String extra) {
        VivoUnionSDK.reportRoleInfo(new VivoRoleInfo(roleId, "" + level,
                roleName, "", ""));
    }

    /**
     * One instance per payment attempt: the constructor reads channel config and fixes the order
     * number, and startPay sends the payment or defers it to a login.
     */
    public class PayOrder {
        public String appId;
        public String signKey;
        public String cpOrderNo;
        public String vivoSignature;
        public ProgressDialog progressDialog;

        public PayOrder() {
            this.appId = PayManager.getPayManager().getChannelName(StringDecoder.decode(new byte[]{}, 136));
            PayManager.getPayManager().getChannelName(StringDecoder.decode(new byte[]{}, 133));
            this.signKey = PayManager.getPayManager().getChannelName(StringDecryptKt.decrypt(new byte[]{}, 33));
            cpOrderNo = buildOrderNo();
            // Order numbers of 64 characters or more are cut to their first 60; for example 70
            // characters become 60, while 63 stay unchanged.
            if (cpOrderNo.length() >= 64) {
                cpOrderNo = cpOrderNo.substring(0, 60);
            }
            // Writing the number into pendingOrder lets the result callbacks log and save it and
            // lets extInfo carry it.
            VivoPayChannel.this.pendingOrder.setOrderNo(cpOrderNo);
            double priceVal = Double.parseDouble(formatAmount(VivoPayChannel.this.pendingOrder.getFee()));
            String price = "" + VivoPayChannel.this.pendingOrder.getFee();
            String productName = VivoPayChannel.this.pendingOrder.getReturnUrl();
            String productDesc = VivoPayChannel.this.pendingOrder.getReturnUrl();
            vivoSignature = null;
        }

        /**
         * Splits the value into value/100 and its last two digits joined by a separator. Example:
         * 1234 gives i 12, j 3 and k 4, so 12, separator, 34; 105 gives 1, separator, 05. Values 1
         * to 99 get a prefix instead, and zero or negatives a fixed string.
         */
        public final String formatAmount(int MoneyTy) {
            if (MoneyTy > 0 && MoneyTy < 10) {
                return StringDecoder.decode(new byte[]{}, 88) + MoneyTy;
            } else if (MoneyTy >= 10 && MoneyTy < 100) {
                return StringDecryptKt.decrypt(new byte[]{}, 34) + MoneyTy;
            } else if (MoneyTy >= 100) {
                int i = MoneyTy / 100;
                int j = (MoneyTy % 100) / 10;
                int k = MoneyTy % 10;
                return i + StringDecryptKt.decrypt(new byte[]{}, 58) + j + k;
            } else {
                return StringDecryptKt.decrypt(new byte[]{}, 131);
            }
        }

        /**
         * Without a saved user id it sets loginRequired and starts a login, whose success builds a
         * new PayOrder. Otherwise it shows a progress dialog and, after 500 ms, signs the
         * parameters and calls payV2 with payCallback.
         */
        public void startPay() {
            String userId = VivoPayChannel.this.getSavedUserId();
            Logger.logWarning(StringDecoder.decode(new byte[]{}, 38), StringDecryptKt.decrypt(new byte[]{}, 65)
                    + userId);
            if (TextUtils.isEmpty(userId)) {
                Logger.logWarning(StringDecryptKt.decrypt(new byte[]{}, 128), StringDecoder.decode(new byte[]{}, 77));
                VivoPayChannel.this.loginRequired = true;
                Logger.log(StringDecryptKt.decrypt(new byte[]{}, 239), StringDecryptKt.decrypt(new byte[]{}, 248));
                EventDispatcher.getInstance().event(AppSdk.getInstance().getContext(),
                        StringDecoder.decode(new byte[]{}, 44));
                VivoUnionSDK.login(AppSdk.getInstance().getCurrentActivity());
                return;
            }

            progressDialog = ProgressDialog.show(AppSdk.getInstance().getContext(),
                    StringDecoder.decode(new byte[]{}, 25), StringDecryptKt.decrypt(new byte[]{}, 53));
            final String notifyUrl = Utils.buildNotifyUrl(StringDecryptKt.decrypt(new byte[]{}, 152),
                    StringDecoder.decode(new byte[]{}, 155));
            Handler handler = new Handler();
            // new Handler() needs a Looper on the calling thread, so startPay must run on a thread
            // that has one, such as the UI thread.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }

                    // The user id is read again when the payment is sent rather than reusing the
                    // one checked above.
                    String uid = VivoPayChannel.this.getSavedUserId();
                    // The signature covers exactly these map entries under signKey, and the same
                    // values go into VivoPayInfo below, so changing a value on one side only makes
                    // the two disagree.
                    HashMap<String, String> map = new HashMap<>();
                    map.put(StringDecryptKt.decrypt(new byte[]{}, 129), appId);
                    map.put(StringDecryptKt.decrypt(new byte[]{}, 156), cpOrderNo);
                    map.put(StringDecryptKt.decrypt(new byte[]{}, 15), "" + VivoPayChannel.this.pendingOrder.getFee());
                    map.put(StringDecryptKt.decrypt(new byte[]{}, 74), VivoPayChannel.this.pendingOrder.getReturnUrl());
                    map.put(StringDecryptKt.decrypt(new byte[]{}, 216), VivoPayChannel.this.pendingOrder.getReturnUrl());
                    map.put(StringDecoder.decode(new byte[]{}, 144), notifyUrl);
                    JSONObject extInfo = new JSONObject();
                    try {
                        extInfo.put(StringDecoder.decode(new byte[]{}, 68), Utils.getPrimaryExtInfo());
                        extInfo.put(StringDecryptKt.decrypt(new byte[]{}, 152), Utils.getSecondaryExtInfo());
                        extInfo.put(StringDecoder.decode(new byte[]{}, 223), VivoPayChannel.this.pendingOrder.getOrderNo());
                        extInfo.put(StringDecoder.decode(new byte[]{}, 85), VivoPayChannel.this.pendingOrder.getAttach());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    map.put(StringDecoder.decode(new byte[]{}, 186), extInfo.toString());
                    Logger.log(StringDecoder.decode(new byte[]{}, 49), StringDecryptKt.decrypt(new byte[]{}, 23)
                            + extInfo.toString());

                    vivoSignature = SignatureUtils.sign(map, signKey);
                    VivoPayInfo pay = new VivoPayInfo.Builder()
                            .setProductName(VivoPayChannel.this.pendingOrder.getReturnUrl())
                            .setProductDesc(VivoPayChannel.this.pendingOrder.getReturnUrl())
                            .setCpOrderNo(cpOrderNo)
                            .setNotifyUrl(notifyUrl)
                            .setOrderAmount("" + VivoPayChannel.this.pendingOrder.getFee())
                            .setVivoSignature(vivoSignature)
                            .setAppId(appId)
                            .setExtInfo(extInfo.toString())
                            .setExtUid(uid)
                            .build();

                    Logger.logError(StringDecryptKt.decrypt(new byte[]{}, 127), StringDecoder.decode(new byte[]{}, 23)
                            + pay.toMapParams().toString());
                    // The result of this call arrives in payCallback, which updates pendingOrder
                    // and finishes the payment.
                    VivoUnionSDK.payV2(AppSdk.getInstance().getCurrentActivity(), pay, VivoPayChannel.this.payCallback);
                }
            }, 500);
        }
    }
}
