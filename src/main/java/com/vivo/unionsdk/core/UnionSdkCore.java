/*
 * Acts as the process-wide core behind the SDK's public calls. It turns requests for login,
 * payment, sign or withhold payment, recharge, exit, the assist view, vibration, real-name checks,
 * the community, the secretary and missed orders into commands that CommandClient sends to a
 * remote service. It also routes that service's replies back to the caller's callbacks. init must
 * run first: it keeps the application context and builds the main-thread Handler, PayProcess,
 * CommandHelper and ConnectManager. onServiceReady with code 0 then initializes the registry and
 * command client and replays any request parked in pendingAction. Most public calls post to the
 * main thread and check the connection; when it is down they store their arguments in pending
 * fields and show a progress dialog. Results arrive through the on* methods, which look up
 * one-shot callbacks by order number, agreement number or method name and remove them once
 * delivered.
 */
package com.vivo.unionsdk.core;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.ComponentCallbacks;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.widget.Toast;

import com.vivo.sdkplugin.data.PluginInfo;
import com.vivo.sdkplugin.data.PluginRegistry;
import com.vivo.sdkplugin.callback.PayInfoCallback;
import com.vivo.sdkplugin.callback.VerifyCallback;
import com.vivo.sdkplugin.order.MissOrderReporter;
import com.vivo.unionsdk.ChannelPrefs;
import com.vivo.unionsdk.CommandHelper;
import com.vivo.unionsdk.Constants;
import com.vivo.unionsdk.ReportManager;
import com.vivo.unionsdk.channel.ChannelInfoManager;
import com.vivo.unionsdk.cmd.BaseCommand;
import com.vivo.unionsdk.cmd.CancelVibrateCommand;
import com.vivo.unionsdk.cmd.ClientLaunchCommand;
import com.vivo.unionsdk.cmd.ClientLoginCommand;
import com.vivo.unionsdk.cmd.ClientReconnectRemoteCommand;
import com.vivo.unionsdk.cmd.ClientRequestLogoutCommand;
import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.CommandServer;
import com.vivo.unionsdk.cmd.ConfigurationChangedCommand;
import com.vivo.unionsdk.cmd.GameVibrateCommand;
import com.vivo.unionsdk.cmd.GetRealNameInfoCommand;
import com.vivo.unionsdk.cmd.HideAssitViewCommand;
import com.vivo.unionsdk.cmd.JumpCommand;
import com.vivo.unionsdk.cmd.JumpIndirectCommand;
import com.vivo.unionsdk.cmd.JumpUtils;
import com.vivo.unionsdk.cmd.MissOrderHandlerCommand;
import com.vivo.unionsdk.cmd.QueryVibrateEnableStatusCommand;
import com.vivo.unionsdk.cmd.RegisterLoginCommand;
import com.vivo.unionsdk.cmd.RegisterSecretaryCommand;
import com.vivo.unionsdk.cmd.RequestCommunityCommand;
import com.vivo.unionsdk.cmd.RestoreLoginStateCommand;
import com.vivo.unionsdk.cmd.RoleInfoReportCommand;
import com.vivo.unionsdk.cmd.ShowAssitViewCommand;
import com.vivo.unionsdk.cmd.ShowCoolLightCommand;
import com.vivo.unionsdk.cmd.ShowSecretaryCommand;
import com.vivo.unionsdk.cmd.VivoUnionCommand;
import com.vivo.unionsdk.service.ConnectManager;
import com.vivo.unionsdk.service.ServiceStrategy;
import com.vivo.unionsdk.service.PluginServiceClient;
import com.vivo.unionsdk.login.state.ActivityStateListener;
import com.vivo.unionsdk.login.state.ActivityStateManager;
import com.vivo.unionsdk.open.FillRealNameCallback;
import com.vivo.unionsdk.open.MissOrderEventHandler;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.open.SecretaryHandler;
import com.vivo.unionsdk.open.SignPayInfo;
import com.vivo.unionsdk.open.SignPayResultCallback;
import com.vivo.unionsdk.open.VibrateStatusCallback;
import com.vivo.unionsdk.open.VivoAccountCallback;
import com.vivo.unionsdk.open.VivoCallback;
import com.vivo.unionsdk.open.VivoCommunityCallback;
import com.vivo.unionsdk.open.VivoConfigInfo;
import com.vivo.unionsdk.open.VivoConstants;
import com.vivo.unionsdk.open.VivoExitCallback;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.open.VivoRealNameInfoCallback;
import com.vivo.unionsdk.open.VivoRechargeInfo;
import com.vivo.unionsdk.open.VivoRoleInfo;
import com.vivo.unionsdk.pay.PayManager;
import com.vivo.unionsdk.report.ReportHelper;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import ad.util.text.StringDecoder;
import ad.util.text.StringDecryptor;

public class UnionSdkCore {
    private Context context;
    /**
     * Starts true and is set true again by init; refreshAssistView reads it only when no plugin is
     * registered for this package.
     */
    private boolean sdkInitialized = true;
    /**
     * Copied from the config passed to init and only read back through isSelfCheck.
     */
    private boolean selfCheckEnabled = true;
    private PayProcess assistManager;
    private Handler mainHandler;
    private ProgressDialog progressDialog;
    /**
     * Holds two values, x at index 0 and y at index 1. It stays null until setAssistViewSize runs
     * or refreshAssistView loads the persisted size from ReportManager.
     */
    private int[] assistViewSize;
    /**
     * One-shot callback: it is set by exitGame and cleared after onExitConfirmed, onExitCanceled
     * or the immediate-confirm path runs it once.
     */
    private VivoExitCallback exitCallback;
    /**
     * Activity that a deferred request must be replayed against in onServiceReady; every pending
     * branch stores it next to its own pending arguments.
     */
    private Activity pendingActivity;
    /**
     * Created at most once, in the first onServiceReady with code 0, and reused for each later
     * addShutdownHook attempt.
     */
    private Thread shutdownHook = null;
    /**
     * Taken from the config in init. 0 and 2 make requestLogout only reset PayProcess flags, 0 and
     * 1 let activity state drive CommandHelper, 1 makes buildPayParams fill identity from the
     * registered plugin, and 2 copies extUid into uid.
     */
    private int appType;
    /**
     * Pay callbacks waiting for a result. payOrder and payOrderWithType key them by
     * payInfo.getCallbackKey(), and recharge keys them by its generated transNo. Result handlers
     * remove the entry after dispatch, and cancelPendingPayOrders fails and clears all of them.
     */
    private HashMap<String, VivoPayCallback> payCallbacks = new HashMap<>();
    /**
     * Sign-pay callbacks keyed by the cp agreement number; onSignPayResult removes each one when
     * it delivers its result.
     */
    private HashMap<String, SignPayResultCallback> signCallbacks = new HashMap<>();
    private SignPayInfo pendingSignInfo;
    private SignPayResultCallback pendingSignCallback;
    private VivoRealNameInfoCallback realNameInfoCallback;
    private FillRealNameCallback realNameCallback;
    private VivoCommunityCallback communityCallback;
    private ConnectManager connectionManager;
    /**
     * Keyed by method name, so a second sendUnionCommand for the same method replaces the earlier
     * callback; onCallbackResult removes the entry after one result.
     */
    private Map<String, VivoCallback> callbacks = new HashMap<>();
    /**
     * Created on first use on the main thread. As a set, the same callback instance added twice is
     * notified only once per event.
     */
    private HashSet<VivoAccountCallback> accountCallbacks;
    private static UnionSdkCore instance;
    /**
     * Static, so recharge numbers keep rising across calls for the life of the process: the first
     * recharge gets "0", the next "1".
     */
    private static int transNoCounter;
    private String packageName;
    private VivoPayInfo pendingPayInfo;
    private VivoPayCallback pendingPayCallback;
    private VivoRechargeInfo pendingRechargeInfo;
    private int pendingPayType;
    /**
     * Code of the request deferred while disconnected, replayed in onServiceReady: 0 account
     * center, 1 payOrder, 2 payOrderWithType, 3 recharge, 4 registerLogin, 5 signPay, 6 miss-order
     * handler setup. -1 means nothing is pending, and each connected call resets it to -1.
     */
    private int pendingAction = -1;
    private CommandHelper commandHelper;
    private boolean secretaryRegistered = false;
    private VibrateStatusCallback vibrateStatusCallback;
    /**
     * Set only by initMissOrderHandler and cleared when the installed client fails the version
     * check; dismissMissOrder and reportMissOrderItems refuse to run while it is false.
     */
    private boolean missOrderReady;
    private MissOrderReporter missOrderManager;
    private MissOrderEventHandler missOrderHandler;
    private SecretaryHandler secretaryHandler;
    /**
     * Never reset, so cancelPendingPayOrders triggers its extra assist-view refresh at most five
     * times per process.
     */
    private int loginRetryCount;
    private String pendingRegisterAccount;
    private String pendingRegisterSecret;
    private String pendingRegisterPhone;
    private String pendingRegisterExtra;
    /**
     * Single slot: each sendCommandWithListener overwrites it, and only clearCommandListener
     * empties it.
     */
    private VerifyCallback commandListener;
    /**
     * Single slot like commandListener, filled by sendPayCommand and read by notifyPayInfo.
     */
    private PayInfoCallback payResultListener;

    private UnionSdkCore() {
    }

    /**
     * Lazily creates the one instance; synchronized so concurrent first calls cannot build two
     * cores.
     */
    public static synchronized UnionSdkCore getInstance() {
        if (instance == null) {
            instance = new UnionSdkCore();
        }

        return instance;
    }

    private int getAppType() {
        return this.appType;
    }

    private String getHostPackageName() {
        return this.packageName;
    }

    /**
     * True only when init has stored a non-empty package name that equals ctx's package. Before
     * init, or for another app's context, it is false.
     */
    private static boolean isCurrentPackage(Context ctx) {
        String hostPackage = getInstance().getHostPackageName();
        return !TextUtils.isEmpty(hostPackage) && hostPackage.equals(ctx.getPackageName());
    }

    /**
     * For the host app it returns the type configured in init. For any other context it asks
     * CommandServer for the type registered under pkg, so a foreign context never sees this core's
     * appType.
     */
    public static int getAppTypeFor(Context ctx, String pkg) {
        return isCurrentPackage(ctx) ? getInstance().getAppType() : CommandServer.getInstance(ctx).getAppType(pkg);
    }

    /**
     * Null until init has created the ConnectManager.
     */
    public ServiceStrategy getConnectionState() {
        return this.connectionManager == null ? null : this.connectionManager.getStrategy();
    }

    public Activity getTopActivity() {
        return ActivityStateManager.getInstance().getActivity();
    }

    public String getLoginToken() {
        return ChannelPrefs.getInstance(this.context).getToken();
    }

    /**
     * Needs PayProcess.isNewVersion first; otherwise it reports, marks missed orders as not ready
     * and logs. When connected, a handler already stored is kept and the new one is ignored. When
     * disconnected, the handler replaces the stored one and setup is deferred as pending action 6.
     */
    public void registerMissOrderHandler(Context ctx, MissOrderEventHandler handler) {
        if (this.assistManager.isNewVersion(ctx)) {
            if (this.context == null) {
                throw new RuntimeException(StringDecryptor.decrypt(new byte[]{}, 236));
            } else if (handler == null) {
                throw new RuntimeException(StringDecoder.decode(new byte[]{}, 76));
            } else if (this.checkConnection()) {
                // The request is served now, so any deferred action recorded earlier is dropped.
                this.pendingAction = -1;
                if (this.missOrderHandler == null) {
                    this.missOrderHandler = handler;
                }

                this.initMissOrderHandler();
            } else {
                // onServiceReady calls initMissOrderHandler when the connection comes up with code
                // 0.
                this.pendingAction = 6;
                this.missOrderHandler = handler;
                LOG.i(StringDecoder.decode(new byte[]{}, 5), StringDecryptor.decrypt(new byte[]{}, 131));
            }
        } else {
            ReportHelper.reportWithParams(this.context, StringDecoder.decode(new byte[]{}, 238));
            this.missOrderReady = false;
            LOG.e(StringDecoder.decode(new byte[]{}, 218), StringDecryptor.decrypt(new byte[]{}, 130));
        }
    }

    /**
     * Only logs while missed orders are not ready; after setup it posts a missed-order query to
     * the main thread and reports the call. The transNo argument is not read.
     */
    public void dismissMissOrder(String transNo) {
        if (!this.missOrderReady) {
            LOG.e(StringDecryptor.decrypt(new byte[]{}, 218), StringDecoder.decode(new byte[]{}, 174));
        } else if (this.missOrderManager == null) {
            throw new RuntimeException(StringDecoder.decode(new byte[]{}, 65));
        } else {
            this.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    UnionSdkCore.this.missOrderManager.queryOrders();
                }
            });
            ReportHelper.reportWithParams(this.context, StringDecoder.decode(new byte[]{}, 193));
        }
    }

    /**
     * A null or empty list only logs. Otherwise, once missed orders are ready, it posts the
     * completion to the main thread and then reports the numbers as one joined string.
     */
    public void reportMissOrderItems(final List<String> transNos) {
        if (transNos != null && !transNos.isEmpty()) {
            if (!this.missOrderReady) {
                LOG.e(StringDecoder.decode(new byte[]{}, 191), StringDecoder.decode(new byte[]{}, 237));
            } else if (this.missOrderManager == null) {
                throw new RuntimeException(StringDecoder.decode(new byte[]{}, 90));
            } else {
                // Posted, so the report below is usually sent before the completion itself runs.
                this.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        UnionSdkCore.this.missOrderManager.sendCompleteOrder(transNos);
                    }
                });
                // Joins the numbers with a separator between items but not after the last: for
                // ["a","b","c"] the result is a, sep, b, sep, c.
                StringBuilder builder = new StringBuilder();

                for (int i = 0; i < transNos.size(); ++i) {
                    builder.append(transNos.get(i));
                    if (i < transNos.size() - 1) {
                        builder.append(StringDecoder.decode(new byte[]{}, 220));
                    }
                }

                // Chooses which of two report labels is sent, depending on whether any of these
                // numbers is still pending in the reporter.
                boolean hasPending = this.missOrderManager.containsPendingTransNo(transNos);
                // Reached only with a non-empty list, so this is empty only when every element is
                // an empty string, for example [""]; no report is sent then.
                if (TextUtils.isEmpty(builder.toString())) {
                    return;
                }
                ReportHelper.reportWithParams(this.context, StringDecryptor.decrypt(new byte[]{}, 160),
                        hasPending ? StringDecoder.decode(new byte[]{}, 25) : StringDecryptor.decrypt(new byte[]{}, 147),
                        builder.toString());
            }
        } else {
            LOG.e(StringDecryptor.decrypt(new byte[]{}, 62), StringDecoder.decode(new byte[]{}, 234));
        }
    }

    /**
     * Tells the service a missed-order handler exists, then builds the reporter around the stored
     * handler. The ready flag is set last, so dismissMissOrder and reportMissOrderItems refuse
     * until the reporter exists.
     */
    private void initMissOrderHandler() {
        MissOrderHandlerCommand command = new MissOrderHandlerCommand();
        CommandClient.getInstance().sendCommandToServer(this.context.getPackageName(), command);
        this.missOrderManager = new MissOrderReporter(this.context, this.missOrderHandler);
        this.missOrderReady = true;
    }

    /**
     * Announces the secretary to the service and marks it registered, which onMessageCountChanged
     * requires before it forwards counts.
     */
    private void registerSecretary() {
        RegisterSecretaryCommand command = new RegisterSecretaryCommand();
        CommandClient.getInstance().sendCommandToServer(this.context.getPackageName(), command);
        this.secretaryRegistered = true;
    }

    /**
     * Forwards enable changes only when a handler has been set with setSecretaryHandler.
     */
    public void onSecretaryEnableChanged(boolean enable, int reason) {
        if (this.secretaryHandler != null) {
            this.secretaryHandler.onSecretaryEnable(enable, reason);
        }

    }

    /**
     * Forwards the count only after registerSecretary has run; before that the count is dropped
     * with an error log.
     */
    public void onMessageCountChanged(int count) {
        if (!this.secretaryRegistered) {
            LOG.e(StringDecryptor.decrypt(new byte[]{}, 6), StringDecoder.decode(new byte[]{}, 227));
        } else {
            this.secretaryHandler.onMessageCountChanged(count);
        }
    }

    /**
     * Only the first call takes effect; while a context is held, later calls just log a warning.
     * The setup order matters because later objects use the context, appType and main Handler
     * assigned earlier.
     */
    public void init(Context ctx, String appId, boolean debug, VivoConfigInfo configInfo) {
        if (this.context != null) {
            LOG.w(StringDecoder.decode(new byte[]{}, 43), StringDecryptor.decrypt(new byte[]{}, 24));
        } else {
            // Keeps the application context rather than the caller's context so the core does not
            // hold on to a short-lived component.
            this.context = ctx.getApplicationContext();
            this.sdkInitialized = true;
            ConfigManager.getInstance().init(ctx, appId, configInfo);
            this.selfCheckEnabled = configInfo.isSelfCheck();
            this.appType = configInfo.getAppType();
            this.packageName = this.context.getPackageName();
            String message = StringDecoder.decode(new byte[]{}, 179);
            LOG.i(StringDecryptor.decrypt(new byte[]{}, 50), message + this.packageName);
            // All posted work, delayed refreshes and dialog timers run on the main looper through
            // this Handler; runOnMainThread does nothing until it exists.
            this.mainHandler = new Handler(this.context.getMainLooper());
            this.commandHelper = new CommandHelper(this.context, this.appType);
            this.registerPackageReceiver();
            this.assistManager = new PayProcess(this.context);
            this.connectionManager = new ConnectManager(this.context, appId, this.appType);
            // When the SDK switch is off, no connection is started here; onServiceReady then only
            // records the mode code.
            if (SdkSwitch.getInstance().isEnabled()) {
                this.connectionManager.start();
            }

            // Registered last because the listeners use commandHelper, mainHandler and the context
            // set above.
            this.registerStateListeners();
        }
    }

    /**
     * The filter combines two actions with a data scheme, so only intents that carry a data URI
     * with that scheme reach packageReceiver.
     */
    private void registerPackageReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(StringDecoder.decode(new byte[]{}, 133));
        filter.addAction(StringDecryptor.decrypt(new byte[]{}, 142));
        filter.addDataScheme(StringDecryptor.decrypt(new byte[]{}, 142));
        this.context.registerReceiver(this.packageReceiver, filter);
    }

    /**
     * Reacts only to broadcasts for one fixed package and only to two actions, both handled the
     * same way. It cancels any queued refresh and queues a new one, so a burst of events collapses
     * into one.
     */
    private BroadcastReceiver packageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context ctx, Intent intent) {
            String action = intent.getAction();
            Uri data = intent.getData();
            // For these intents the scheme-specific part of the data URI is the package name; a
            // broadcast with no data gives null, which never matches below.
            String pkg = data != null ? data.getSchemeSpecificPart() : null;
            String message = StringDecoder.decode(new byte[]{}, 249);
            message = message + action + StringDecryptor.decrypt(new byte[]{}, 157) + pkg;
            LOG.i(StringDecoder.decode(new byte[]{}, 225), message);
            if (StringDecryptor.decrypt(new byte[]{}, 255).equals(pkg)) {
                if (StringDecoder.decode(new byte[]{}, 68).equals(action)) {
                    // Debounces: with events at t=0ms and t=300ms, the first refresh is cancelled
                    // and a single refresh runs at t=800ms.
                    UnionSdkCore.this.mainHandler.removeCallbacks(UnionSdkCore.this.refreshRunnable);
                    UnionSdkCore.this.mainHandler.postDelayed(UnionSdkCore.this.refreshRunnable, 500L);
                } else if (StringDecoder.decode(new byte[]{}, 69).equals(action)) {
                    UnionSdkCore.this.mainHandler.removeCallbacks(UnionSdkCore.this.refreshRunnable);
                    UnionSdkCore.this.mainHandler.postDelayed(UnionSdkCore.this.refreshRunnable, 500L);
                }

            }
        }
    };
    /**
     * Restarts the connection and resets PayProcess flags once the watched package has changed.
     */
    private Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            UnionSdkCore.this.connectionManager.start();
            if (UnionSdkCore.this.assistManager != null) {
                UnionSdkCore.this.assistManager.resetFlags();
            }

        }
    };

    /**
     * Sends a logout with reason 20002 through requestLogout.
     */
    public void notifyUserExit() {
        this.requestLogout(20002);
    }

    /**
     * Types 0 and 2 never tell the service and only reset PayProcess flags. Other types send a
     * logout command with the reason, unless the fixed package's version code is below 1500 and no
     * plugin is registered for this package. Example: version 1400 with no plugin returns; version
     * 1400 with a plugin sends.
     */
    public void requestLogout(int reason) {
        if (this.appType != 0 && this.appType != 2) {
            if (this.context == null) {
                return;
            }

            // A registered plugin for the host package is taken to mean a logged-in account.
            boolean loggedIn = PluginRegistry.getInstance().findPlugin(this.context.getPackageName()) != null;
            String message = StringDecryptor.decrypt(new byte[]{}, 222) + reason
                    + StringDecoder.decode(new byte[]{}, 247) + loggedIn;
            LOG.i(StringDecryptor.decrypt(new byte[]{}, 126), message);
            // Old clients without a logged-in plugin cannot handle the logout request
            if (1500 > Helpers.getAppVersionCode(this.context, StringDecoder.decode(new byte[]{}, 109)) && !loggedIn) {
                return;
            }

            // The reason code is passed as the command's only parameter.
            ClientRequestLogoutCommand command = new ClientRequestLogoutCommand();
            command.setCommandParams(reason);
            CommandClient.getInstance().sendCommandToServer(this.context.getPackageName(), command);
            return;
        }

        if (this.assistManager != null) {
            this.assistManager.resetFlags();
        }
    }

    /**
     * Wires activity-state changes to assist-view visibility, CommandHelper pausing and logout.
     * Configuration changes are forwarded to the service only when it is connected.
     */
    private void registerStateListeners() {
        ActivityStateManager.getInstance().addListener(new ActivityStateListener() {
            @Override
            public void onStateChanged(int state) {
                switch (state) {
                    case 4:
                        // For types 0 and 1, a running CommandHelper is paused when state 4
                        // arrives, and state 6 resumes it.
                        if ((UnionSdkCore.this.appType == 0 || UnionSdkCore.this.appType == 1)
                                && UnionSdkCore.this.commandHelper.isRunning()) {
                            UnionSdkCore.this.commandHelper.pause();
                        }

                        // Runs for every app type; refreshAssistView itself only sends while the
                        // state is still 4.
                        UnionSdkCore.this.refreshAssistView(StringDecoder.decode(new byte[]{}, 221));
                        if (UnionSdkCore.this.appType == 0) {
                            UnionSdkCore.this.commandHelper.onForeground();
                        }
                        break;
                    case 5:
                        // Hides after 200ms, and only if the state is not 4 when hideAssistView
                        // checks it.
                        UnionSdkCore.this.hideAssistView(200L, StringDecryptor.decrypt(new byte[]{}, 76));
                        if (UnionSdkCore.this.appType == 0) {
                            UnionSdkCore.this.commandHelper.onBackground();
                        }
                        break;
                    case 6:
                        // Waits 200ms and acts only if the state is still 6, so a brief pass
                        // through state 6 neither logs out with 20001 nor resumes CommandHelper.
                        UnionSdkCore.this.mainHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (ActivityStateManager.getInstance().getState() == 6) {
                                    UnionSdkCore.this.requestLogout(20001);
                                    if ((UnionSdkCore.this.appType == 0 || UnionSdkCore.this.appType == 1)
                                            && !UnionSdkCore.this.commandHelper.isRunning()) {
                                        UnionSdkCore.this.commandHelper.resume();
                                    }
                                }

                            }
                        }, 200L);
                        break;
                    case 7:
                        // Hides with no delay, unlike state 5's 200ms.
                        UnionSdkCore.this.hideAssistView(0L, StringDecryptor.decrypt(new byte[]{}, 246));
                        if (UnionSdkCore.this.appType == 0) {
                            UnionSdkCore.this.commandHelper.onBackground();
                        }
                        break;
                    default:
                        break;
                }

            }
        });
        // Uses checkServiceState(false) so a configuration change never shows a toast; while
        // disconnected the change is dropped.
        this.context.registerComponentCallbacks(new ComponentCallbacks() {
            @Override
            public void onConfigurationChanged(Configuration configuration) {
                if (UnionSdkCore.this.checkServiceState(false)) {
                    ConfigurationChangedCommand command = new ConfigurationChangedCommand();
                    CommandClient.getInstance().sendCommandToServer(UnionSdkCore.this.context.getPackageName(), command);
                }

            }

            @Override
            public void onLowMemory() {
            }
        });
    }

    /**
     * Posted to the main thread. Sends the level only when connected and PayProcess reports pay
     * ability; otherwise it logs and stops.
     */
    public void showCoolLight(final int level) {
        this.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (UnionSdkCore.this.checkConnection()) {
                    if (!UnionSdkCore.this.assistManager.hasPayAbility()) {
                        LOG.w(StringDecoder.decode(new byte[]{}, 7), StringDecryptor.decrypt(new byte[]{}, 37));
                        return;
                    }
                    ShowCoolLightCommand command = new ShowCoolLightCommand();
                    command.setLevel(level);
                    CommandClient.getInstance().sendCommandToServer(UnionSdkCore.this.context.getPackageName(), command);
                }

            }
        });
    }

    /**
     * Requires a connection and PayProcess sign ability; without the ability it only logs a
     * warning.
     */
    public void playVibrateEffect(final int effectId) {
        this.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (UnionSdkCore.this.checkConnection()) {
                    if (UnionSdkCore.this.assistManager.hasSignAbility()) {
                        GameVibrateCommand command = new GameVibrateCommand();
                        command.setEffectID(effectId);
                        CommandClient.getInstance().sendCommandToServer(UnionSdkCore.this.context.getPackageName(), command);
                    } else {
                        LOG.w(StringDecoder.decode(new byte[]{}, 58), StringDecoder.decode(new byte[]{}, 188));
                    }
                }

            }
        });
    }

    /**
     * Uses the same connection and sign-ability checks as playVibrateEffect.
     */
    public void cancelVibrate() {
        this.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (UnionSdkCore.this.checkConnection()) {
                    if (UnionSdkCore.this.assistManager.hasSignAbility()) {
                        CancelVibrateCommand command = new CancelVibrateCommand();
                        CommandClient.getInstance().sendCommandToServer(UnionSdkCore.this.context.getPackageName(), command);
                    } else {
                        LOG.w(StringDecryptor.decrypt(new byte[]{}, 81), StringDecryptor.decrypt(new byte[]{}, 61));
                    }
                }

            }
        });
    }

    /**
     * Stores the callback, then answers at once with status 1 when not connected or status 2
     * without sign ability. Otherwise it asks the service, and the answer arrives later through
     * notifyVibrateStatus.
     */
    public void queryVibrateStatus(final VibrateStatusCallback callback) {
        this.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                UnionSdkCore.this.vibrateStatusCallback = callback;
                if (!UnionSdkCore.this.checkConnection()) {
                    UnionSdkCore.this.notifyVibrateStatus(1);
                } else if (!UnionSdkCore.this.assistManager.hasSignAbility()) {
                    UnionSdkCore.this.notifyVibrateStatus(2);
                } else {
                    QueryVibrateEnableStatusCommand command = new QueryVibrateEnableStatusCommand();
                    CommandClient.getInstance().sendCommandToServer(UnionSdkCore.this.context.getPackageName(), command);
                }

            }
        });
    }

    /**
     * One-shot: it delivers to the stored callback and clears it, so a second status without a new
     * query is ignored.
     */
    public void notifyVibrateStatus(int status) {
        if (this.vibrateStatusCallback != null) {
            this.vibrateStatusCallback.onReceivedVibrateStatus(status);
            this.vibrateStatusCallback = null;
        }

    }

    /**
     * Only drops the context. Afterwards checkServiceState throws IllegalArgumentException, the
     * methods that check for a null context return early, and init can run again.
     */
    public void release() {
        this.context = null;
    }

    /**
     * Fails every waiting pay callback with code -100 and a result holding only its transNo, then
     * clears the map. The whole body is wrapped, so any exception is logged instead of thrown.
     */
    public void cancelPendingPayOrders() {
        boolean hasActivity = ActivityStateManager.getInstance().getActivity() != null;
        LOG.i(StringDecryptor.decrypt(new byte[]{}, 120), StringDecryptor.decrypt(new byte[]{}, 84) + hasActivity);

        try {
            for (Map.Entry<String, VivoPayCallback> entry : this.payCallbacks.entrySet()) {
                String transNo = entry.getKey();
                VivoPayCallback callback = entry.getValue();
                this.dispatchPayResult(-100, (new OrderResultInfo.Builder()).transNo(transNo).build(), callback);
            }

            this.payCallbacks.clear();
            ServiceStrategy strategy = this.connectionManager.getStrategy();
            // Extra refresh only with the plugin service at version 620 or above, a live top
            // activity and fewer than five earlier retries. Example: with loginRetryCount at 4 it
            // refreshes and becomes 5, and later calls skip.
            if (strategy instanceof PluginServiceClient && hasActivity && !((PluginServiceClient) strategy).isVersionBelow620() && this.loginRetryCount < 5) {
                ++this.loginRetryCount;
                LOG.d(StringDecoder.decode(new byte[]{}, 200), StringDecoder.decode(new byte[]{}, 141));
                this.refreshAssistView(StringDecoder.decode(new byte[]{}, 80));
            }
        } catch (Exception e) {
            LOG.e(StringDecoder.decode(new byte[]{}, 60), StringDecryptor.decrypt(new byte[]{}, 141) + e);
        }

    }

    /**
     * Entry point when the connection reports a result. With the switch off it only records the
     * code as the mode. With the switch on, any code other than 0 is ignored; 0 runs the full
     * startup and replays the deferred request.
     */
    public void onServiceReady(int code) {
        if (this.context == null) {
            return;
        }

        String message = StringDecryptor.decrypt(new byte[]{}, 199);
        message = message + code + StringDecoder.decode(new byte[]{}, 146) + String.valueOf(this.connectionManager.getStrategy())
                + StringDecoder.decode(new byte[]{}, 38) + getAppTypeFor(this.context, this.context.getPackageName())
                + StringDecoder.decode(new byte[]{}, 27) + "4771" + StringDecoder.decode(new byte[]{}, 216)
                + StringDecoder.decode(new byte[]{}, 117) + StringDecoder.decode(new byte[]{}, 155) + this.context.getPackageName();
        LOG.i(StringDecryptor.decrypt(new byte[]{}, 158), message);
        // Reached when init did not start the connection, so the code is stored for SdkSwitch
        // rather than acted on.
        if (!SdkSwitch.getInstance().isEnabled()) {
            LOG.i(StringDecoder.decode(new byte[]{}, 93), StringDecryptor.decrypt(new byte[]{}, 238));
            SdkSwitch.getInstance().setMode(code);
            return;
        }

        if (code != 0) {
            return;
        }

        // The registry and command client must be initialized, and the client given the current
        // strategy, before any command below is sent.
        PluginRegistry.getInstance().init(this.context);
        CommandClient.getInstance().init(this.context);
        CommandClient.getInstance().onInvokerChanged(this.connectionManager.getStrategy());
        ClientLaunchCommand launchCommand = new ClientLaunchCommand();
        launchCommand.setParams(ChannelInfoManager.getInstance().getChannelInfo(), Helpers.formatPackageVersion(this.context));
        CommandClient.getInstance().sendCommandToServer(this.context.getPackageName(), launchCommand);
        CommandClient.getInstance().sendCommandToServer(this.context.getPackageName(), new ClientReconnectRemoteCommand());
        // A plugin already registered for this package means a stored login; it is resent so the
        // service can restore it, with a parent account added when the plugin is valid and the
        // parent is registered.
        PluginInfo plugin = PluginRegistry.getInstance().findPlugin(this.context.getPackageName());
        if (plugin != null) {
            message = StringDecoder.decode(new byte[]{}, 190);
            LOG.d(StringDecryptor.decrypt(new byte[]{}, 154), message + plugin.getExtUid());
            RestoreLoginStateCommand restoreCommand = new RestoreLoginStateCommand();
            restoreCommand.setCommandPrams(plugin);
            if (plugin.isValid()) {
                PluginInfo parent = PluginRegistry.getInstance().getPlugin(plugin.getParentPackage());
                if (parent != null) {
                    message = StringDecryptor.decrypt(new byte[]{}, 18);
                    LOG.d(StringDecryptor.decrypt(new byte[]{}, 104), message + parent.getExtUid());
                    restoreCommand.addParentParam(parent);
                }
            }

            CommandClient.getInstance().sendCommandToServer(this.context.getPackageName(), restoreCommand);
        }

        // Runs for every app type, while CommandHelper below starts only for types 0 and 1.
        this.assistManager.onResume();
        ReportHelper.reportInit(this.context);
        if (this.appType == 0 || this.appType == 1) {
            this.commandHelper.start();
        }

        // Built once; on shutdown it asks the service to hide the assist view immediately.
        if (this.shutdownHook == null) {
            this.shutdownHook = new Thread(new Runnable() {
                @Override
                public void run() {
                    LOG.i(StringDecoder.decode(new byte[]{}, 225), StringDecoder.decode(new byte[]{}, 137));
                    UnionSdkCore.this.hideAssistView(UnionSdkCore.this.packageName, 0L, StringDecryptor.decrypt(new byte[]{}, 245));
                }
            });
        }

        // Runtime.addShutdownHook throws IllegalArgumentException when this hook is already
        // registered, so a repeated onServiceReady lands in the catch and only logs.
        try {
            Runtime.getRuntime().addShutdownHook(this.shutdownHook);
        } catch (Exception e) {
            LOG.e(StringDecryptor.decrypt(new byte[]{}, 155), StringDecoder.decode(new byte[]{}, 63), e);
        }

        // Shows the assist view first, then replays the request deferred while disconnected; each
        // replay re-enters its public method, which checks the connection again.
        this.refreshAssistView(StringDecoder.decode(new byte[]{}, 188));
        // Replay the request that arrived before the service was bound
        if (this.pendingAction == 0) {
            this.dismissProgressDialog(this.pendingActivity);
            if (this.pendingActivity != null) {
                this.openAccountCenter(this.pendingActivity);
            }
        } else if (this.pendingAction == 1) {
            this.dismissProgressDialog(this.pendingActivity);
            // Replays only when activity, pay info and callback were all kept; the pending fields
            // are then cleared so a later connect cannot repeat the order.
            if (this.pendingActivity != null && this.pendingPayInfo != null && this.pendingPayCallback != null) {
                this.payOrder(this.pendingActivity, this.pendingPayInfo, this.pendingPayCallback);
                this.pendingActivity = null;
                this.pendingPayInfo = null;
                this.pendingPayCallback = null;
            }
        } else if (this.pendingAction == 2) {
            this.dismissProgressDialog(this.pendingActivity);
            if (this.pendingActivity != null && this.pendingPayInfo != null && this.pendingPayCallback != null) {
                this.payOrderWithType(this.pendingActivity, this.pendingPayInfo, this.pendingPayCallback, this.pendingPayType);
            }
        } else if (this.pendingAction == 3) {
            this.dismissProgressDialog(this.pendingActivity);
            if (this.pendingActivity != null && this.pendingRechargeInfo != null && this.pendingPayCallback != null) {
                this.recharge(this.pendingActivity, this.pendingRechargeInfo, this.pendingPayCallback);
            }
        } else if (this.pendingAction == 4) {
            this.dismissProgressDialog(this.pendingActivity);
            if (this.pendingActivity != null && this.pendingRegisterAccount != null) {
                this.registerLogin(this.pendingActivity, this.pendingRegisterAccount, this.pendingRegisterSecret, this.pendingRegisterPhone, this.pendingRegisterExtra);
            }
        } else if (this.pendingAction == 5) {
            this.dismissProgressDialog(this.pendingActivity);
            if (this.pendingActivity != null && this.pendingSignInfo != null && this.pendingSignCallback != null) {
                this.signPay(this.pendingActivity, this.pendingSignInfo, this.pendingSignCallback);
                this.pendingActivity = null;
                this.pendingSignInfo = null;
                this.pendingSignCallback = null;
            }
        } else if (this.pendingAction == 6) {
            // Finishes the miss-order setup that registerMissOrderHandler deferred; no progress
            // dialog was shown for that case.
            this.initMissOrderHandler();
        }
    }

    public void onEmptyCallback(String value) {
    }

    /**
     * A null activity is ignored. Otherwise the callback is stored and either confirmed at once or
     * left waiting for onExitConfirmed or onExitCanceled.
     */
    public void exitGame(final Activity activity, final VivoExitCallback callback) {
        if (null != activity) {
            this.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    UnionSdkCore.this.exitCallback = callback;
                    ServiceStrategy strategy = UnionSdkCore.this.connectionManager.getStrategy();
                    if (strategy instanceof PluginServiceClient) {
                        // Plugin services below version 600, and any strategy that is not a
                        // PluginServiceClient, cannot show the exit flow, so exit is confirmed
                        // immediately.
                        if (((PluginServiceClient) strategy).isVersionBelow600()) {
                            UnionSdkCore.this.exitCallback.onExitConfirm();
                            UnionSdkCore.this.exitCallback = null;
                        } else {
                            // Jump type 31 asks the service to show its exit flow; no parameters
                            // are passed.
                            JumpCommand command = new JumpCommand(activity, 31, null);
                            CommandClient.getInstance().sendCommandToServer(activity.getPackageName(), command);
                        }
                    } else {
                        UnionSdkCore.this.exitCallback.onExitConfirm();
                        UnionSdkCore.this.exitCallback = null;
                    }

                }
            });
        }

    }

    /**
     * When connected, it refreshes channel info and opens jump type 2 if PayProcess.startLegacyPay
     * allows it. When disconnected, it parks the activity as pending action 0 and shows the
     * progress dialog.
     */
    public void openAccountCenter(final Activity activity) {
        if (activity == null) {
            return;
        }

        this.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (UnionSdkCore.this.checkConnection()) {
                    ChannelInfoManager.getInstance().fetchChannelInfo();
                    UnionSdkCore.this.pendingAction = -1;
                    // When startLegacyPay returns false, nothing is reported or sent.
                    if (UnionSdkCore.this.assistManager.startLegacyPay(activity, UnionSdkCore.this.appType)) {
                        HashMap<String, String> params = new HashMap<>();
                        params.put(StringDecryptor.decrypt(new byte[]{}, 192), String.valueOf(false));
                        params.put(StringDecryptor.decrypt(new byte[]{}, 230), ReportManager.getInstance(UnionSdkCore.this.context).getExtraParam());
                        // Adds a third parameter only when ChannelPrefs holds true under the
                        // activity's package name.
                        if (ChannelPrefs.getInstance(activity).getBoolean(activity.getPackageName(), false)) {
                            LOG.i(StringDecoder.decode(new byte[]{}, 184), StringDecoder.decode(new byte[]{}, 121));
                            params.put(StringDecoder.decode(new byte[]{}, 30), String.valueOf(true));
                        }

                        ReportHelper.reportWithParams(UnionSdkCore.this.context, StringDecryptor.decrypt(new byte[]{}, 77), StringDecoder.decode(new byte[]{}, 6));
                        JumpCommand command = new JumpCommand(activity, 2, params);
                        CommandClient.getInstance().sendCommandToServer(activity.getPackageName(), command);
                    }
                } else {
                    // The activity is kept for onServiceReady, which reopens the account center
                    // once code 0 arrives.
                    UnionSdkCore.this.pendingAction = 0;
                    UnionSdkCore.this.pendingActivity = activity;
                    UnionSdkCore.this.showProgressDialog(activity);
                    LOG.i(StringDecryptor.decrypt(new byte[]{}, 197), StringDecryptor.decrypt(new byte[]{}, 83));
                }

            }
        });
    }

    /**
     * Logs out with reason 20000 before confirming, and only when exitGame left a callback
     * waiting. PayProcess flags are reset in every case.
     */
    public void onExitConfirmed(String reason) {
        String message = StringDecryptor.decrypt(new byte[]{}, 253);
        LOG.d(StringDecryptor.decrypt(new byte[]{}, 241), message + reason);
        if (this.exitCallback != null) {
            this.requestLogout(20000);
            this.exitCallback.onExitConfirm();
            this.exitCallback = null;
        }

        if (this.assistManager != null) {
            this.assistManager.resetFlags();
        }

    }

    /**
     * Cancels only a waiting exit; no logout is sent.
     */
    public void onExitCanceled(String reason) {
        LOG.d(StringDecryptor.decrypt(new byte[]{}, 234), StringDecryptor.decrypt(new byte[]{}, 225) + reason);
        if (this.exitCallback != null) {
            this.exitCallback.onExitCancel();
            this.exitCallback = null;
        }

    }

    /**
     * A null callback is ignored. The add is posted, so a login dispatched before the post runs
     * does not reach this callback.
     */
    public void addAccountCallback(Activity activity, final VivoAccountCallback callback) {
        if (null != callback) {
            this.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    if (UnionSdkCore.this.accountCallbacks == null) {
                        UnionSdkCore.this.accountCallbacks = new HashSet<>();
                    }

                    UnionSdkCore.this.accountCallbacks.add(callback);
                }
            });
        }

    }

    /**
     * Does nothing before init or when disconnected. Plugin services below 620 are answered at
     * once with failure and null values; others wait for onCommunityResult.
     */
    public void requestCommunity(final VivoCommunityCallback callback) {
        if (this.context != null) {
            this.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    if (UnionSdkCore.this.checkConnection()) {
                        UnionSdkCore.this.communityCallback = callback;
                        ServiceStrategy strategy = UnionSdkCore.this.connectionManager.getStrategy();
                        if (strategy instanceof PluginServiceClient && ((PluginServiceClient) strategy).isVersionBelow620()) {
                            UnionSdkCore.this.communityCallback.onCommunityResult(false, null, null);
                            UnionSdkCore.this.communityCallback = null;
                        } else {
                            RequestCommunityCommand command = new RequestCommunityCommand();
                            CommandClient.getInstance().sendCommandToServer(UnionSdkCore.this.context.getPackageName(), command);
                        }

                    }
                }
            });
        }

    }

    /**
     * One-shot: it delivers to the stored callback and clears it.
     */
    public void onCommunityResult(boolean success, String url, String message) {
        if (this.communityCallback != null) {
            this.communityCallback.onCommunityResult(success, url, message);
            this.communityCallback = null;
        }

    }

    /**
     * Delivers code 0 to the callback found under the order key and then removes the key. With no
     * callback stored, dispatchPayResult does nothing.
     */
    public void onPayOrderResult(OrderResultInfo orderResult, boolean byCpOrder) {
        String message = StringDecryptor.decrypt(new byte[]{}, 16);
        LOG.d(StringDecoder.decode(new byte[]{}, 44), message + orderResult.toString());
        String orderKey;
        // byCpOrder chooses which number the callback was stored under: the cp order number or the
        // transNo.
        if (byCpOrder) {
            orderKey = orderResult.getCpOrderNumber();
        } else {
            orderKey = orderResult.getTransNo();
        }

        this.dispatchPayResult(0, orderResult, this.payCallbacks.get(orderKey));
        this.removePayCallback(orderKey);
    }

    /**
     * Delivers the numeric result code. An empty code gives -100, and "abc" throws
     * NumberFormatException, is logged and also gives -100, while "3" gives 3.
     */
    public void onPayOrderResultWithCode(OrderResultInfo orderResult, String resultCode, boolean byCpOrder) {
        String message = StringDecryptor.decrypt(new byte[]{}, 86);
        LOG.d(StringDecryptor.decrypt(new byte[]{}, 219), message + orderResult.toString() + StringDecoder.decode(new byte[]{}, 109) + resultCode);
        String orderKey;
        if (byCpOrder) {
            orderKey = orderResult.getCpOrderNumber();
        } else {
            orderKey = orderResult.getTransNo();
        }

        VivoPayCallback callback = this.payCallbacks.get(orderKey);
        if (callback != null) {
            int code = -100;

            try {
                if (!TextUtils.isEmpty(resultCode)) {
                    code = Integer.valueOf(resultCode);
                }
            } catch (NumberFormatException e) {
                LOG.i(StringDecryptor.decrypt(new byte[]{}, 112), e.toString());
            }

            this.dispatchPayResult(code, orderResult, callback);
        }

        // Removed even when no callback was found, so the key never lingers.
        this.removePayCallback(orderKey);
    }

    /**
     * Always reports code -1 whether or not the order was cancelled; canceled only appears in the
     * log.
     */
    public void onPayOrderFailed(OrderResultInfo orderResult, boolean canceled, boolean byCpOrder) {
        String message = StringDecryptor.decrypt(new byte[]{}, 64);
        LOG.d(StringDecoder.decode(new byte[]{}, 113), message + orderResult.toString() + StringDecoder.decode(new byte[]{}, 16) + canceled);
        String orderKey;
        if (byCpOrder) {
            orderKey = orderResult.getCpOrderNumber();
        } else {
            orderKey = orderResult.getTransNo();
        }

        this.dispatchPayResult(-1, orderResult, this.payCallbacks.get(orderKey));
        this.removePayCallback(orderKey);
    }

    /**
     * Logs the key before removing it; removing a missing key has no effect.
     */
    private void removePayCallback(String orderKey) {
        String message = StringDecoder.decode(new byte[]{}, 132) + orderKey;
        LOG.d(StringDecryptor.decrypt(new byte[]{}, 223), message);
        this.payCallbacks.remove(orderKey);
    }

    /**
     * Keeps the size in memory and persists it through ReportManager, so a later refreshAssistView
     * can reload it.
     */
    public void setAssistViewSize(int x, int y) {
        if (this.assistViewSize == null) {
            this.assistViewSize = new int[2];
        }

        this.assistViewSize[0] = x;
        this.assistViewSize[1] = y;
        ReportManager.getInstance(this.context).saveAssistSize(x, y);
    }

    /**
     * Passes the status and visibility straight to PayProcess.
     */
    public void setAssistViewStatus(int status, boolean visible) {
        this.assistManager.notifyPayResult(status, visible);
    }

    /**
     * Passes the visibility, animation flag and state straight to PayProcess.
     */
    public void setAssistViewState(boolean visible, boolean animate, int state) {
        this.assistManager.onPayStateChanged(visible, animate, state);
    }

    public void showAssistView() {
        this.refreshAssistView(StringDecoder.decode(new byte[]{}, 60));
    }

    public void refreshAssistView() {
        this.refreshAssistView(StringDecoder.decode(new byte[]{}, 97));
    }

    /**
     * Returns without showing when no plugin is registered and either the fixed package is below
     * version 1500 or sdkInitialized is false. Example: no plugin, version 1600, initialized goes
     * on; no plugin, version 1400 stops.
     */
    private void refreshAssistView(String reason) {
        LOG.d(StringDecoder.decode(new byte[]{}, 155), StringDecoder.decode(new byte[]{}, 77));
        boolean loggedIn = PluginRegistry.getInstance().findPlugin(this.context.getPackageName()) != null;
        boolean oldClient = Helpers.getAppVersionCode(this.context, StringDecryptor.decrypt(new byte[]{}, 87)) < 1500;
        if (!loggedIn && (oldClient || !this.sdkInitialized)) {
            LOG.i(StringDecryptor.decrypt(new byte[]{}, 7), StringDecoder.decode(new byte[]{}, 189) + loggedIn
                    + StringDecoder.decode(new byte[]{}, 113) + oldClient + StringDecoder.decode(new byte[]{}, 58) + this.sdkInitialized);
            return;
        }

        // The view is sent only in activity state 4. The size comes from memory, or from
        // ReportManager when nothing is cached.
        if (ActivityStateManager.getInstance().getState() == 4) {
            if (null == this.assistViewSize) {
                this.assistViewSize = ReportManager.getInstance(this.context).getAssistSize();
            }

            Activity activity = this.getTopActivity();
            // With no top activity, the view is treated as full screen.
            boolean fullScreen = activity != null ? Helpers.isFullScreen(activity) : true;
            String pkg = this.context.getPackageName();
            this.refreshAssistView(pkg, this.assistViewSize[0], this.assistViewSize[1], fullScreen, reason);
        }
    }

    /**
     * Sends the position and reason only when connected, without a toast on failure.
     */
    private void refreshAssistView(String pkg, int x, int y, boolean fullScreen, String reason) {
        if (this.checkServiceState(false)) {
            ShowAssitViewCommand command = new ShowAssitViewCommand();
            command.setCommandParams(x, y, fullScreen, reason);
            CommandClient.getInstance().sendCommandToServer(pkg, command);
        }
    }

    /**
     * Asks the service to hide after delay milliseconds; skipped silently when disconnected.
     */
    private void hideAssistView(String pkg, long delay, String reason) {
        if (this.checkServiceState(false)) {
            HideAssitViewCommand command = new HideAssitViewCommand();
            command.setCommandParams(delay, reason);
            CommandClient.getInstance().sendCommandToServer(pkg, command);
        }
    }

    /**
     * Skips hiding while the activity state is 4, the state in which refreshAssistView shows the
     * view.
     */
    private void hideAssistView(long delay, String reason) {
        LOG.d(StringDecryptor.decrypt(new byte[]{}, 38), StringDecryptor.decrypt(new byte[]{}, 166) + reason);
        if (ActivityStateManager.getInstance().getState() != 4) {
            this.hideAssistView(this.context.getPackageName(), delay, reason);
        }

    }

    /**
     * Same as checkServiceState but shows a toast when not connected; used for requests the user
     * started.
     */
    private boolean checkConnection() {
        return this.checkServiceState(true);
    }

    /**
     * Throws without a context or when the host package does not match. Returns true only for
     * state 0. States other than 0 and 2 log a warning and, if showToast is set, a toast; states
     * other than 0, 1 and 2 also post a restart. Example: state 3 returns false after a warning,
     * an optional toast and a restart; state 2 returns false quietly.
     */
    private boolean checkServiceState(boolean showToast) {
        if (this.context == null) {
            throw new IllegalArgumentException(StringDecryptor.decrypt(new byte[]{}, 238));
        } else {
            final int state = this.connectionManager.getState();
            if (state != 2 && state != 0) {
                if (showToast) {
                    Toast.makeText(this.context, Constants.getString(StringDecryptor.decrypt(new byte[]{}, 124)), 0).show();
                }

                LOG.w(StringDecryptor.decrypt(new byte[]{}, 29), StringDecoder.decode(new byte[]{}, 216) + state, new Throwable());
            }

            // After init this holds, because packageName was read from this same context.
            if (!isCurrentPackage(this.context)) {
                throw new IllegalArgumentException(StringDecryptor.decrypt(new byte[]{}, 194));
            } else {
                // States 1 and 2 are left alone, so no restart is posted for them.
                if (state != 0 && state != 2 && state != 1) {
                    this.runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            LOG.i(StringDecoder.decode(new byte[]{}, 66), StringDecryptor.decrypt(new byte[]{}, 57) + state);
                            UnionSdkCore.this.connectionManager.start();
                        }
                    });
                }

                return state == 0;
            }
        }
    }

    /**
     * Always posts, even when already on the main thread, so work runs after the current call
     * returns. Before init the runnable is dropped.
     */
    private void runOnMainThread(Runnable runnable) {
        if (this.mainHandler != null) {
            this.mainHandler.post(runnable);
        }

    }

    /**
     * Starts the connection unless it is already in state 0; does nothing before init.
     */
    public void connect() {
        if (this.connectionManager != null) {
            if (this.connectionManager.getState() != 0) {
                this.connectionManager.start();
            } else {
                LOG.d(StringDecryptor.decrypt(new byte[]{}, 229), StringDecoder.decode(new byte[]{}, 250));
            }
        }

    }

    public boolean isSelfCheck() {
        return this.selfCheckEnabled;
    }

    /**
     * Ignores a null or finishing activity. Any earlier dialog is dismissed first, and the new one
     * cannot be cancelled by the user.
     */
    private void showProgressDialog(final Activity activity) {
        if (activity != null && !activity.isFinishing()) {
            this.dismissProgressDialog(activity);
            this.progressDialog = new ProgressDialog(activity);
            this.progressDialog.setCanceledOnTouchOutside(false);
            this.progressDialog.setCancelable(false);
            this.progressDialog.setMessage(Constants.getString(StringDecoder.decode(new byte[]{}, 33)));
            if (!this.progressDialog.isShowing()) {
                this.progressDialog.show();
            }

            // After 3000ms the dialog is dismissed whatever happened, and a toast is shown if the
            // connection is still not in state 0.
            this.mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    UnionSdkCore.this.dismissProgressDialog(activity);
                    if (null != UnionSdkCore.this.connectionManager && UnionSdkCore.this.connectionManager.getState() != 0) {
                        Toast.makeText(UnionSdkCore.this.context, Constants.getString(StringDecoder.decode(new byte[]{}, 117)), 0).show();
                    }

                }
            }, 3000L);
        }

    }

    /**
     * Dismisses only while the activity is alive and a dialog exists; the field is not cleared.
     */
    private void dismissProgressDialog(Activity activity) {
        if (activity != null && !activity.isFinishing() && this.progressDialog != null) {
            this.progressDialog.dismiss();
        }

    }

    /**
     * Stores the callback and checks the fixed package's version. Versions 1 to 639 fail at once;
     * 0 or 640 and above send the query, which is answered through onRealNameInfoResult.
     */
    public void requestRealNameInfo(final Activity activity, final VivoRealNameInfoCallback callback) {
        if (null != activity) {
            this.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    if (UnionSdkCore.this.checkConnection()) {
                        UnionSdkCore.this.realNameInfoCallback = callback;
                        int appVersionCode = Helpers.getAppVersionCode(activity, StringDecryptor.decrypt(new byte[]{}, 112));
                        if (appVersionCode > 0 && appVersionCode < 640) {
                            if (UnionSdkCore.this.realNameInfoCallback != null) {
                                UnionSdkCore.this.realNameInfoCallback.onGetRealNameInfoFailed();
                                UnionSdkCore.this.realNameInfoCallback = null;
                            }
                        } else {
                            GetRealNameInfoCommand command = new GetRealNameInfoCommand();
                            CommandClient.getInstance().sendCommandToServer(activity.getPackageName(), command);
                        }

                    }
                }
            });
        }

    }

    /**
     * An age of -1 marks failure; any other age counts as success with the verified flag. The
     * callback is cleared afterwards.
     */
    public void onRealNameInfoResult(boolean verified, int age) {
        if (this.realNameInfoCallback != null) {
            if (age == -1) {
                this.realNameInfoCallback.onGetRealNameInfoFailed();
            } else {
                this.realNameInfoCallback.onGetRealNameInfoSucc(verified, age);
            }

            this.realNameInfoCallback = null;
        }

    }

    /**
     * With a stored callback, status 1 is sent when value parses as true (Boolean.parseBoolean
     * ignores case). Status 2 is sent for any other value or null.
     */
    public void onRealNameResult(String key, String value) {
        String message = StringDecoder.decode(new byte[]{}, 122);
        LOG.d(StringDecryptor.decrypt(new byte[]{}, 96), message + key + StringDecryptor.decrypt(new byte[]{}, 162) + value);
        if (null != this.realNameCallback) {
            if (value != null) {
                if (Boolean.parseBoolean(value)) {
                    this.notifyRealNameStatus(1);
                } else {
                    this.notifyRealNameStatus(2);
                }
            } else {
                this.notifyRealNameStatus(2);
            }

        }
    }

    /**
     * Reports the status, calls the callback and clears it, so it must only run while a callback
     * is stored.
     */
    private void notifyRealNameStatus(int status) {
        ReportHelper.reportWithParams(this.context, StringDecryptor.decrypt(new byte[]{}, 187), String.valueOf(status));
        this.realNameCallback.onRealNameStatus(status);
        this.realNameCallback = null;
    }

    /**
     * Needs a cp agreement number; it marks the order as withhold and continues through
     * payWithOrderNo. A null payInfo or missing number fails with -1 without contacting the
     * service.
     */
    public void payWithHoldAgreement(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback) {
        if (payInfo != null && !TextUtils.isEmpty(payInfo.getCpAgreementNo())) {
            payInfo.setWithHoldPay(true);
            this.payWithOrderNo(activity, payInfo, callback);
        } else {
            this.dispatchPayResult(-1, OrderResultInfo.fromOrderResultInfo(payInfo), callback);
        }
    }

    /**
     * Needs a cp order number; it marks the order as pushed by the SDK and continues through
     * payOrder, otherwise it fails at once with -1.
     */
    public void payWithOrderNo(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback) {
        if (payInfo != null && !TextUtils.isEmpty(payInfo.getCpOrderNo())) {
            payInfo.setPushBySdk(true);
            this.payOrder(activity, payInfo, callback);
        } else {
            this.dispatchPayResult(-1, OrderResultInfo.fromOrderResultInfo(payInfo), callback);
        }
    }

    /**
     * Same checks as the three-argument version, then continues through payOrderWithType with the
     * given payType.
     */
    public void payWithOrderNo(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback, int payType) {
        if (payInfo != null && !TextUtils.isEmpty(payInfo.getCpOrderNo())) {
            payInfo.setPushBySdk(true);
            this.payOrderWithType(activity, payInfo, callback, payType);
        } else {
            this.dispatchPayResult(-1, OrderResultInfo.fromOrderResultInfo(payInfo), callback);
        }
    }

    /**
     * Null pay info or activity returns without a callback. When connected, PayProcess may veto;
     * otherwise the callback is stored and a jump command is chosen by identity and version. When
     * disconnected, everything is parked as pending action 2.
     */
    public void payOrderWithType(final Activity activity, final VivoPayInfo payInfo, final VivoPayCallback callback, final int payType) {
        if (payInfo == null) {
            return;
        }
        if (null == activity) {
            return;
        }

        this.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (UnionSdkCore.this.checkConnection()) {
                    UnionSdkCore.this.pendingAction = -1;
                    boolean hasExtUid = !TextUtils.isEmpty(payInfo.getExtUid());
                    // Orders that report a second number need PayProcess.checkPayVersion to pass;
                    // otherwise the order stops here without a callback.
                    if (payInfo.hasSecondNum() && !UnionSdkCore.this.assistManager.checkPayVersion(activity)) {
                        return;
                    }

                    if (!UnionSdkCore.this.assistManager.startPayInClient(activity, payInfo, callback, payType, UnionSdkCore.this.appType, hasExtUid)) {
                        return;
                    }

                    UnionSdkCore.this.reportPayEvent();
                    // Stored before sending so that a result arriving through onPayOrder* can find
                    // it.
                    UnionSdkCore.this.payCallbacks.put(payInfo.getCallbackKey(), callback);
                    JumpCommand command = null;
                    // Without extUid and access openid: below version 1500 it converts units,
                    // registers client type 0 and uses jump 27, and only a PluginServiceClient
                    // gets a command. From 1500 it uses jump 39. Both carry payType.
                    if (TextUtils.isEmpty(payInfo.getExtUid()) && TextUtils.isEmpty(payInfo.getAccessOpenid())) {
                        if (Helpers.getAppVersionCode(UnionSdkCore.this.context, StringDecoder.decode(new byte[]{}, 249)) < 1500) {
                            payInfo.unitConvert();
                            Map<String, String> params = payInfo.toMapParams();
                            params.put(StringDecryptor.decrypt(new byte[]{}, 16), String.valueOf(payType));
                            ServiceStrategy strategy = UnionSdkCore.this.connectionManager.getStrategy();
                            if (strategy instanceof PluginServiceClient) {
                                ((PluginServiceClient) strategy).registerClient(0);
                                command = new JumpCommand(activity, 27, params);
                            }
                        } else {
                            Map<String, String> params = payInfo.toMapParams();
                            params.put(StringDecryptor.decrypt(new byte[]{}, 155), String.valueOf(payType));
                            command = new JumpCommand(activity, 39, params);
                        }
                    } else {
                        // With an identity, the params come from buildPayParams plus payType, and
                        // jump 40 is built only for a PluginServiceClient strategy.
                        ServiceStrategy strategy = UnionSdkCore.this.connectionManager.getStrategy();
                        Map<String, String> params = UnionSdkCore.this.buildPayParams(payInfo);
                        params.put(StringDecoder.decode(new byte[]{}, 5), String.valueOf(payType));
                        if (strategy instanceof PluginServiceClient) {
                            command = new JumpCommand(activity, 40, params);
                        }
                    }

                    UnionSdkCore.this.logPayInfo(payInfo);
                    CommandClient.getInstance().sendCommandToServer(activity.getPackageName(), command);
                    ReportHelper.reportPayment(activity, payInfo);
                } else {
                    // onServiceReady replays this with the stored payType when the connection
                    // comes up.
                    UnionSdkCore.this.pendingAction = 2;
                    UnionSdkCore.this.pendingActivity = activity;
                    UnionSdkCore.this.pendingPayInfo = payInfo;
                    UnionSdkCore.this.pendingPayCallback = callback;
                    UnionSdkCore.this.pendingPayType = payType;
                    UnionSdkCore.this.showProgressDialog(activity);
                }

            }
        });
    }

    /**
     * Goes through payWithOrderNo, so a cp order number is required.
     */
    public void pay(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback) {
        this.payWithOrderNo(activity, payInfo, callback);
    }

    /**
     * Like payOrderWithType without a payType. For type 2 the current plugin package is set to the
     * order's extUid before posting. Withhold orders use jump 45. Anonymous orders use 27 below
     * version 1500, otherwise 39. Orders with an identity use jump 3.
     */
    public void payOrder(final Activity activity, final VivoPayInfo payInfo, final VivoPayCallback callback) {
        if (payInfo == null) {
            return;
        }
        if (null == activity) {
            return;
        }

        if (this.appType == 2) {
            PluginRegistry.getInstance().setCurrentPackage(payInfo.getExtUid());
        }

        this.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                boolean connected = UnionSdkCore.this.checkConnection();
                // Client type registered for identified orders below version 1500: 1 by default,
                // replaced by appType unless appType is -1.
                int clientType = 1;
                if (connected) {
                    UnionSdkCore.this.pendingAction = -1;
                    if (payInfo.hasSecondNum() && !UnionSdkCore.this.assistManager.checkPayVersion(activity)) {
                        return;
                    }

                    if (!UnionSdkCore.this.assistManager.startPay(activity, payInfo, callback, UnionSdkCore.this.appType)) {
                        return;
                    }

                    UnionSdkCore.this.reportPayEvent();
                    UnionSdkCore.this.payCallbacks.put(payInfo.getCallbackKey(), callback);
                    JumpCommand command = null;
                    int appVersionCode = Helpers.getAppVersionCode(UnionSdkCore.this.context, StringDecryptor.decrypt(new byte[]{}, 112));
                    // The withhold check comes first, so a withhold order uses jump 45 whatever
                    // its identity fields hold.
                    if (payInfo.isWithHoldPay()) {
                        command = new JumpCommand(activity, 45, UnionSdkCore.this.buildPayParams(payInfo));
                    } else if (TextUtils.isEmpty(payInfo.getExtUid()) && TextUtils.isEmpty(payInfo.getAccessOpenid())) {
                        if (appVersionCode < 1500) {
                            payInfo.unitConvert();
                            ServiceStrategy strategy = UnionSdkCore.this.connectionManager.getStrategy();
                            if (strategy instanceof PluginServiceClient) {
                                ((PluginServiceClient) strategy).registerClient(0);
                                command = new JumpCommand(activity, 27, payInfo.toMapParams());
                            }
                        } else {
                            command = new JumpCommand(activity, 39, payInfo.toMapParams());
                        }
                    } else {
                        // Only old versions need the client type registered before jump 3; from
                        // 1500 jump 3 is sent directly.
                        if (appVersionCode < 1500) {
                            if (UnionSdkCore.this.appType != -1) {
                                clientType = UnionSdkCore.this.appType;
                            }

                            ServiceStrategy strategy = UnionSdkCore.this.connectionManager.getStrategy();
                            if (strategy instanceof PluginServiceClient) {
                                ((PluginServiceClient) strategy).registerClient(clientType);
                            }
                        }

                        Map<String, String> params = UnionSdkCore.this.buildPayParams(payInfo);
                        command = new JumpCommand(activity, 3, params);
                    }

                    UnionSdkCore.this.logPayInfo(payInfo);
                    CommandClient.getInstance().sendCommandToServer(activity.getPackageName(), command);
                    ReportHelper.reportPayment(activity, payInfo);
                } else {
                    UnionSdkCore.this.pendingAction = 1;
                    UnionSdkCore.this.pendingActivity = activity;
                    UnionSdkCore.this.pendingPayInfo = payInfo;
                    UnionSdkCore.this.pendingPayCallback = callback;
                    UnionSdkCore.this.showProgressDialog(activity);
                }

            }
        });
    }

    /**
     * A null callback returns quietly. Null sign info gets -3 at once. Invalid info gets -3 after
     * posting, and a failed version check gets -1. Otherwise the callback is stored by agreement
     * number and jump 49 is sent. When disconnected, everything is parked as pending action 5.
     */
    public void signPay(final Activity activity, final SignPayInfo signPayInfo, final SignPayResultCallback callback) {
        if (callback == null) {
            return;
        } else if (signPayInfo == null) {
            callback.onSignPayResult(-3, null);
        } else if (activity == null) {
            return;
        } else {
            this.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    if (UnionSdkCore.this.checkConnection()) {
                        UnionSdkCore.this.pendingAction = -1;
                        if (signPayInfo.check()) {
                            if (!UnionSdkCore.this.assistManager.checkRequiredVersion(activity)) {
                                callback.onSignPayResult(-1, null);
                                return;
                            }

                            // Stored before sending so that onSignPayResult can find the callback
                            // by agreement number.
                            UnionSdkCore.this.signCallbacks.put(signPayInfo.getCpAgreementNo(), callback);
                            // A missing uid is filled from the plugin registered for this package,
                            // when there is one.
                            if (TextUtils.isEmpty(signPayInfo.getUid())) {
                                PluginInfo plugin = PluginRegistry.getInstance().findPlugin(UnionSdkCore.this.packageName);
                                if (plugin != null) {
                                    signPayInfo.setUid(plugin.getId());
                                }
                            }

                            JumpCommand command = new JumpCommand(activity, 49, signPayInfo.toMapParams());
                            CommandClient.getInstance().sendCommandToServer(activity.getPackageName(), command);
                        } else {
                            String info = signPayInfo.toString();
                            LOG.d(StringDecoder.decode(new byte[]{}, 232), info);
                            callback.onSignPayResult(-3, null);
                        }
                    } else {
                        // The pending sign info and callback are cleared once onServiceReady
                        // replays them.
                        UnionSdkCore.this.pendingAction = 5;
                        UnionSdkCore.this.pendingActivity = activity;
                        UnionSdkCore.this.pendingSignInfo = signPayInfo;
                        UnionSdkCore.this.pendingSignCallback = callback;
                        UnionSdkCore.this.showProgressDialog(activity);
                    }

                }
            });
        }
    }

    /**
     * Ignored without an agreement number. The code is parsed like a pay code: empty or
     * non-numeric gives -100. The callback is removed as it is read, so a second result for the
     * same agreement finds nothing.
     */
    public void onSignPayResult(String resultCode, String message, String agreementNo) {
        String logMessage = StringDecryptor.decrypt(new byte[]{}, 210) + resultCode + StringDecoder.decode(new byte[]{}, 124)
                + message + StringDecryptor.decrypt(new byte[]{}, 66) + agreementNo;
        LOG.d(StringDecoder.decode(new byte[]{}, 245), logMessage);
        if (!TextUtils.isEmpty(agreementNo)) {
            int code = -100;

            try {
                if (!TextUtils.isEmpty(resultCode)) {
                    code = Integer.valueOf(resultCode);
                }
            } catch (NumberFormatException e) {
                LOG.i(StringDecoder.decode(new byte[]{}, 137), e.toString());
            }

            SignPayResultCallback callback = this.signCallbacks.remove(agreementNo);
            if (callback != null) {
                callback.onSignPayResult(code, message);
            }
        }

    }

    /**
     * Codes 0 and 1 reach account callbacks as a logout carrying that code; any other code only
     * resets PayProcess flags. The assist view is hidden immediately either way.
     */
    public void onSignResult(int code) {
        String message = StringDecoder.decode(new byte[]{}, 70) + code;
        LOG.i(StringDecoder.decode(new byte[]{}, 48), message);
        if (code != 0 && code != 1) {
            if (this.assistManager != null) {
                this.assistManager.resetFlags();
            }
        } else {
            this.dispatchAccountLogin(2, null, code);
        }

        this.hideAssistView(this.context.getPackageName(), 0L, StringDecoder.decode(new byte[]{}, 145));
    }

    /**
     * A null activity returns. When connected, a transNo is assigned from the counter and the
     * callback stored under it; below version 622 it fails at once with -1, otherwise jump 13 is
     * sent. When disconnected, everything is parked as pending action 3.
     */
    public void recharge(final Activity activity, final VivoRechargeInfo rechargeInfo, final VivoPayCallback callback) {
        if (null == activity) {
            return;
        }

        this.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (UnionSdkCore.this.checkConnection()) {
                    UnionSdkCore.this.pendingAction = -1;
                    // Example: with the counter at 5 this recharge gets transNo "5" and the
                    // counter becomes 6.
                    rechargeInfo.setTransNo(String.valueOf(transNoCounter++));
                    Map<String, String> params = rechargeInfo.toMapParams();
                    UnionSdkCore.this.payCallbacks.put(rechargeInfo.getTransNo(), callback);
                    params.put(StringDecoder.decode(new byte[]{}, 199), String.valueOf(true));
                    // Old versions cannot recharge, so the stored callback is failed and removed
                    // straight away.
                    if (Helpers.getAppVersionCode(activity, StringDecoder.decode(new byte[]{}, 168)) < 622) {
                        String transNo = rechargeInfo.getTransNo();
                        OrderResultInfo orderResult = (new OrderResultInfo.Builder()).transNo(transNo).build();
                        UnionSdkCore.this.dispatchPayResult(-1, orderResult, UnionSdkCore.this.payCallbacks.get(transNo));
                        UnionSdkCore.this.payCallbacks.remove(transNo);
                    } else {
                        JumpCommand command = new JumpCommand(activity, 13, params);
                        CommandClient.getInstance().sendCommandToServer(activity.getPackageName(), command);
                    }
                } else {
                    UnionSdkCore.this.pendingAction = 3;
                    UnionSdkCore.this.pendingActivity = activity;
                    UnionSdkCore.this.pendingRechargeInfo = rechargeInfo;
                    UnionSdkCore.this.pendingPayCallback = callback;
                    UnionSdkCore.this.showProgressDialog(activity);
                }

            }
        });
    }

    /**
     * Needs both a result and a callback; then it notifies the callback and reports the code with
     * the transNo.
     */
    public void dispatchPayResult(int code, OrderResultInfo orderResult, VivoPayCallback callback) {
        if (orderResult != null && callback != null) {
            callback.onVivoPayResult(code, orderResult);
            ReportHelper.reportWithParams(this.context, StringDecoder.decode(new byte[]{}, 97), null, String.valueOf(code), orderResult.getTransNo());
        }

    }

    /**
     * result 0 means login and needs a non-null plugin, 2 means logout with logoutCode, and any
     * other value means cancel. The stored flag is true only for a login with a plugin, and the
     * plugin id is saved for reports.
     */
    private void dispatchAccountLogin(int result, PluginInfo plugin, int logoutCode) {
        if (this.context != null) {
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this.context);
            boolean loggedIn = result == 0 && plugin != null;

            preferences.edit().putBoolean(StringDecryptor.decrypt(new byte[]{}, 144), loggedIn).commit();
            if (plugin != null) {
                ReportManager.getInstance(this.context).saveUserId(plugin.getId());
            }
        }

        if (this.accountCallbacks != null) {
            for (VivoAccountCallback callback : this.accountCallbacks) {
                if (callback == null) {
                    continue;
                }

                LOG.d(StringDecoder.decode(new byte[]{}, 160), StringDecryptor.decrypt(new byte[]{}, 110) + callback.toString());
                if (result == 0) {
                    // Falls back to the plugin's name when the nickname is empty.
                    String nickName = plugin.getNickName();
                    if (TextUtils.isEmpty(nickName)) {
                        LOG.i(StringDecryptor.decrypt(new byte[]{}, 235), StringDecoder.decode(new byte[]{}, 105));
                        nickName = plugin.getName();
                    }

                    callback.onVivoAccountLogin(plugin.getExtUid(), plugin.getAuthToken(), nickName);
                    // Each notified callback also pushes the plugin into PayManager's config.
                    PayManager.getInstance().setConfig(plugin);
                } else if (result == 2) {
                    callback.onVivoAccountLogout(logoutCode);
                } else {
                    callback.onVivoAccountLoginCancel();
                }
            }
        }
    }

    /**
     * Plain login: not a switch, with a fixed source label.
     */
    public void login(PluginInfo plugin) {
        this.login(plugin, false, StringDecryptor.decrypt(new byte[]{}, 119));
    }

    /**
     * Needs a context. It refreshes the assist view and sends the login command. Only a non-switch
     * login also notifies account callbacks and reports, so a switch reaches the service alone.
     */
    public void login(PluginInfo plugin, boolean isSwitch, String source) {
        LOG.i(StringDecryptor.decrypt(new byte[]{}, 131), StringDecryptor.decrypt(new byte[]{}, 163) + isSwitch);
        if (this.context != null) {
            this.refreshAssistView(StringDecoder.decode(new byte[]{}, 51));
            ClientLoginCommand command = new ClientLoginCommand();
            command.setCommandParams(ReportManager.getInstance(this.context).getLoginParams(), isSwitch);
            CommandClient.getInstance().sendCommandToServer(this.context.getPackageName(), command);
            if (!isSwitch) {
                this.dispatchAccountLogin(0, plugin, -1);
                ReportHelper.reportWithParams(this.context, StringDecoder.decode(new byte[]{}, 104), StringDecoder.decode(new byte[]{}, 9), source);
            }

        }
    }

    /**
     * Notifies every account callback with a login cancel, then reports it.
     */
    public void onLoginCanceled(String reason) {
        LOG.i(StringDecoder.decode(new byte[]{}, 163), StringDecryptor.decrypt(new byte[]{}, 61));
        this.dispatchAccountLogin(1, null, -1);
        ReportHelper.reportWithParams(this.context, StringDecryptor.decrypt(new byte[]{}, 97));
    }

    /**
     * Delivers to the callback stored for this method and removes it; a result for a method with
     * no callback is dropped.
     */
    public void onCallbackResult(String method, String code, String data) {
        VivoCallback callback = this.callbacks.get(method);
        if (callback != null) {
            callback.onCallbackResult(method, code, data);
        }

        this.callbacks.remove(method);
    }

    /**
     * Type 1 copies uid, extUid and token from the plugin registered for this package and uses its
     * extUid as open id. Type 2 copies extUid into uid. Other types only log an error. The open
     * id, null unless type 1 found a plugin, is added to the map.
     */
    private Map<String, String> buildPayParams(VivoPayInfo payInfo) {
        String openId;
        if (this.appType == 1) {
            PluginInfo plugin = PluginRegistry.getInstance().findPlugin(this.packageName);
            if (plugin != null) {
                openId = plugin.getExtUid();
                payInfo.setUid(plugin.getId());
                payInfo.setExtUid(plugin.getExtUid());
                payInfo.setToken(plugin.getToken());
            } else {
                openId = null;
            }
        } else {
            if (this.appType == 2) {
                payInfo.setUid(payInfo.getExtUid());
            } else {
                LOG.e(StringDecryptor.decrypt(new byte[]{}, 82), StringDecryptor.decrypt(new byte[]{}, 185));
            }

            openId = null;
        }

        Map<String, String> params = payInfo.toMapParams();
        params.put(StringDecryptor.decrypt(new byte[]{}, 109), openId);
        return params;
    }

    /**
     * A null context returns. Connected requests for versions at or below 640 get an immediate
     * answer with a fixed code and empty data. Newer versions store the callback per method and
     * send the command.
     */
    public void sendUnionCommand(final Context ctx, final String method, final String params, final VivoCallback callback) {
        String message = StringDecoder.decode(new byte[]{}, 21);
        LOG.d(StringDecoder.decode(new byte[]{}, 157), message + method);
        if (ctx == null) {
            return;
        }

        this.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (UnionSdkCore.this.checkConnection()) {
                    if (Helpers.getAppVersionCode(ctx, StringDecoder.decode(new byte[]{}, 189)) <= 640) {
                        callback.onCallbackResult(method, StringDecryptor.decrypt(new byte[]{}, 148), "");
                    } else {
                        UnionSdkCore.this.callbacks.put(method, callback);
                        VivoUnionCommand command = new VivoUnionCommand();
                        command.setCommandParams(method, params);
                        CommandClient.getInstance().sendCommandToServer(ctx.getPackageName(), command);
                    }

                }
            }
        });
    }

    /**
     * Unlike the other requests, the connection is checked on the calling thread. When connected,
     * the account data is registered as a plugin and then sent on the main thread. When
     * disconnected, the fields are parked as pending action 4, and onServiceReady replays them
     * only if an account was given.
     */
    public void registerLogin(Activity activity, final String account, final String secret, final String phone, final String extra) {
        if (null != this.context) {
            if (this.checkConnection()) {
                this.pendingAction = -1;
                final PluginInfo plugin = new PluginInfo();
                plugin.setAccount(account);
                plugin.setSecret(secret);
                plugin.setPhone(phone);
                plugin.setExtra(extra);
                this.mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        PluginRegistry.getInstance().register(UnionSdkCore.this.context.getPackageName(), plugin, null);
                        RegisterLoginCommand command = new RegisterLoginCommand();
                        command.setCommandParams(account, secret, phone, extra);
                        CommandClient.getInstance().sendCommandToServer(UnionSdkCore.this.context.getPackageName(), command);
                    }
                });
            } else {
                this.pendingAction = 4;
                this.showProgressDialog(activity);
                this.pendingRegisterAccount = account;
                this.pendingActivity = activity;
                this.pendingRegisterSecret = secret;
                this.pendingRegisterPhone = phone;
                this.pendingRegisterExtra = extra;
            }

        }
    }

    /**
     * Sends the role info only when connected; otherwise it is dropped after a toast.
     */
    public void reportRoleInfo(final VivoRoleInfo roleInfo) {
        if (null != this.context) {
            this.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    if (UnionSdkCore.this.checkConnection()) {
                        RoleInfoReportCommand command = new RoleInfoReportCommand();
                        command.setCommandParams(roleInfo);
                        CommandClient.getInstance().sendCommandToServer(UnionSdkCore.this.context.getPackageName(), command);
                    }

                }
            });
        }

    }

    /**
     * A null jump type or a missing context only logs; forum and secretary are the only types
     * handled.
     */
    public void handleJump(VivoConstants.JumpType jumpType) {
        if (jumpType == null) {
            LOG.e(StringDecoder.decode(new byte[]{}, 27), StringDecryptor.decrypt(new byte[]{}, 248));
        } else if (this.context == null) {
            LOG.e(StringDecoder.decode(new byte[]{}, 51), StringDecoder.decode(new byte[]{}, 239));
        } else {
            switch (jumpType) {
                case FORUM:
                    this.openForum();
                    break;
                case SECRETARY:
                    this.showSecretary();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * No plugin or a version below 600 opens a local jump: with no plugin and version 1500 or
     * above, type 2; otherwise a client activity with type 26. A login at 1540 or above uses an
     * indirect command; a login at 600 to 1539 jumps to a URI holding the package name. Example:
     * logged in at 1520 takes the URI branch.
     */
    private void openForum() {
        int appVersionCode = Helpers.getAppVersionCode(this.context, StringDecoder.decode(new byte[]{}, 51));
        boolean loggedIn = PluginRegistry.getInstance().findPlugin(this.packageName) != null;
        if (!loggedIn || appVersionCode < 600) {
            if (!loggedIn && appVersionCode >= 1500) {
                HashMap<String, String> params = new HashMap<>();
                String value = String.valueOf(true);
                params.put(StringDecoder.decode(new byte[]{}, 163), value);
                JumpUtils.jumpTo(this.getTopActivity(), 2, this.packageName, params);
            } else {
                HashMap<String, String> params = new HashMap<>();
                String type = String.valueOf(26);
                params.put(StringDecryptor.decrypt(new byte[]{}, 158), type);
                String value = String.valueOf(true);
                params.put(StringDecoder.decode(new byte[]{}, 128), value);
                Activity activity = this.getTopActivity();
                String pkg = this.context.getPackageName();
                JumpUtils.jumpToClientActivity(activity, StringDecryptor.decrypt(new byte[]{}, 27), pkg, params);
            }
        } else if (appVersionCode >= 1540) {
            JumpIndirectCommand command = new JumpIndirectCommand();
            command.setParams(VivoConstants.JumpType.FORUM);
            CommandClient.getInstance().sendCommandToServer(this.packageName, command);
        } else {
            HashMap<String, String> params = new HashMap<>();
            params.put(StringDecryptor.decrypt(new byte[]{}, 14), StringDecryptor.decrypt(new byte[]{}, 81));
            params.put(StringDecryptor.decrypt(new byte[]{}, 96), StringDecoder.decode(new byte[]{}, 123));
            String pkg = this.packageName;
            String uri = StringDecoder.decode(new byte[]{}, 115).replace(StringDecryptor.decrypt(new byte[]{}, 90), pkg);
            JumpUtils.jumpTo(this.getTopActivity(), uri, this.packageName, params);
        }

    }

    /**
     * Posted, and sent only when connected without a toast and PayProcess reports withhold
     * ability; otherwise nothing happens.
     */
    public void showSecretary() {
        this.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (UnionSdkCore.this.checkServiceState(false)) {
                    if (UnionSdkCore.this.assistManager.hasWithholdAbility()) {
                        ShowSecretaryCommand command = new ShowSecretaryCommand();
                        CommandClient.getInstance().sendCommandToServer(UnionSdkCore.this.packageName, command);
                    }
                }

            }
        });
    }

    /**
     * A null handler throws. Without withhold ability the handler hears disabled with reason 2;
     * when disconnected, disabled with reason 1. Only when both pass is the secretary registered.
     */
    public void setSecretaryHandler(Context ctx, SecretaryHandler handler) {
        if (handler == null) {
            throw new RuntimeException(StringDecryptor.decrypt(new byte[]{}, 156));
        } else {
            this.secretaryHandler = handler;
            if (this.checkServiceState(false)) {
                if (!this.assistManager.hasWithholdAbility()) {
                    this.secretaryHandler.onSecretaryEnable(false, 2);
                    return;
                }

                this.registerSecretary();
            } else {
                this.secretaryHandler.onSecretaryEnable(false, 1);
            }

        }
    }

    private void logPayInfo(VivoPayInfo payInfo) {
        LOG.d(StringDecoder.decode(new byte[]{}, 224), StringDecoder.decode(new byte[]{}, 151) + payInfo);
    }

    private void reportPayEvent() {
        ReportHelper.reportWithParams(this.context, StringDecryptor.decrypt(new byte[]{}, 127));
    }

    public void clearCommandListener() {
        this.commandListener = null;
    }

    /**
     * The listener replaces any earlier one before the command goes through AuthManager under the
     * key.
     */
    public void sendCommandWithListener(BaseCommand command, VerifyCallback listener, String key) {
        this.commandListener = listener;
        AuthManager.getInstance().sendCommand(key, command);
    }

    /**
     * Does not clear the listener, so later codes reach it again until clearCommandListener runs.
     */
    public void notifyCommandResult(int code) {
        if (this.commandListener != null) {
            this.commandListener.onVerifyResult(code);
        }

    }

    public void clearPayResultListener() {
        this.payResultListener = null;
    }

    /**
     * Replaces the pay-info listener, then sends the command through AuthManager.
     */
    public void sendPayCommand(BaseCommand command, PayInfoCallback listener, String key) {
        this.payResultListener = listener;
        AuthManager.getInstance().sendCommand(key, command);
    }

    /**
     * Does not clear the listener, so later pay info reaches it again until clearPayResultListener
     * runs.
     */
    public void notifyPayInfo(VivoPayInfo payInfo) {
        if (this.payResultListener != null) {
            this.payResultListener.onPayInfo(payInfo);
        }

    }

    /**
     * Ignored until initMissOrderHandler has built the reporter.
     */
    public void sendMissOrderCommand(String orders) {
        if (this.missOrderManager != null) {
            this.missOrderManager.handleMissOrders(orders);
        }

    }
}
