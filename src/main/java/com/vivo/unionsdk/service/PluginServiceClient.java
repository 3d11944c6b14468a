/*
 * Binds to a plugin's remote service over AIDL and relays its login, payment and command results
 * to UnionSdkCore on the main thread. init may start the plugin activity, then binds after 100 ms;
 * a failed bind enters connectWithRetry, which retries until three attempts in the cycle have
 * failed and then reports state 3. On connection the client registers either legacy callbacks
 * (version below 600) or an IClient binder. A disconnect clears the service and sets reconnecting,
 * so the next connection restores login state and sends any pending command instead of reporting
 * state 0.
 */
package com.vivo.unionsdk.service;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.RemoteException;

import com.vivo.plugin.aidl.ExecuteServiceAIDL;
import com.vivo.plugin.aidl.IAccountCallBack;
import com.vivo.plugin.aidl.IClient;
import com.vivo.plugin.aidl.IPayAndRechargeCallBack;
import com.vivo.plugin.aidl.ISinglePayCallBack;
import com.vivo.sdkplugin.data.PluginInfo;
import com.vivo.sdkplugin.data.PluginRegistry;
import com.vivo.unionsdk.cmd.BaseCommand;
import com.vivo.unionsdk.cmd.ClientReconnectRemoteCommand;
import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.RestoreLoginStateCommand;
import com.vivo.unionsdk.core.UnionSdkCore;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;

import ad.util.text.StringDecoder;
import ad.util.text.StringDecryptKt;

public class PluginServiceClient extends ServiceClient {
    /**
     * Null until onServiceConnected runs and null again after a disconnect, so callers of
     * getService must expect null.
     */
    private ExecuteServiceAIDL service;
    /**
     * Set only when startPluginActivity succeeds, and cleared whenever a retry cycle ends, so each
     * new cycle starts the activity again.
     */
    private boolean activityStarted = false;
    private int versionCode = 0;
    /**
     * True from a disconnect until the next successful registration; it selects the restore path
     * in onServiceConnected.
     */
    private boolean reconnecting = false;
    /**
     * Held until a reconnect completes, then sent once and cleared.
     */
    private BaseCommand pendingCommand = null;
    private Handler handler;
    /**
     * Bind attempts in the current retry cycle; reset to 0 when a bind succeeds or after the third
     * failure.
     */
    private int retryCount;

    public PluginServiceClient(Context context, String appId, int mode, int versionCode, ServiceStrategy.StateListener callback) {
        super(context, appId, mode, callback);
        this.versionCode = versionCode;
        // Bound to the main looper, so every runnable posted by the binder callbacks runs on the
        // UI thread.
        this.handler = new Handler(context.getMainLooper());
    }

    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            PluginServiceClient.this.service = ExecuteServiceAIDL.Stub.asInterface(service);
            try {
                // Plugins older than 600 use the legacy callback registration
                if (versionCode < 600) {
                    PluginServiceClient.this.service.registerCallBack(context.getPackageName(), accountCallBack, payCallBack, context.getResources().getConfiguration().orientation, singlePayCallBack);
                } else {
                    // Newer plugins get the IClient stub below, through which the service sends
                    // command results back.
                    PluginServiceClient.this.service.registerClient(PluginServiceClient.this.client, context.getPackageName(), appId, mode, 4771);
                    // A fresh Binder object is passed along with the package name as the process
                    // token.
                    PluginServiceClient.this.service.registerProcessDeath(new Binder(), context.getPackageName());
                }
            } catch (RemoteException e) {
                // Registration is abandoned, a new retry cycle begins and the success path is
                // skipped, so reconnecting keeps its current value.
                StringBuilder sb = new StringBuilder();
                sb.append(StringDecoder.decode(new byte[]{}, 24)).append(activityStarted).append(StringDecoder.decode(new byte[]{}, 6)).append(retryCount);
                LOG.e(StringDecoder.decode(new byte[]{}, 131), sb.toString());
                connectWithRetry();
                e.printStackTrace();
                return;
            }
            LOG.i(StringDecryptKt.decrypt(new byte[]{}, 41), StringDecoder.decode(new byte[]{}, 105) + reconnecting);
            // A first connection just reports state 0; after a disconnect the server is told of
            // the reconnect and the saved login state is replayed instead.
            if (!reconnecting) {
                callback.onStateChanged(0);
            } else {
                CommandClient.getInstance().sendCommandToServer(context.getPackageName(), new ClientReconnectRemoteCommand());
                // Login state is restored only when the registry holds an entry for this package.
                PluginInfo pi = PluginRegistry.getInstance().findPlugin(context.getPackageName());
                if (pi != null) {
                    LOG.d(StringDecryptKt.decrypt(new byte[]{}, 7), StringDecoder.decode(new byte[]{}, 86) + pi.getPackageName());
                    RestoreLoginStateCommand rlc = new RestoreLoginStateCommand();
                    rlc.setCommandPrams(pi);
                    // The parent plugin's data is attached only when the entry is valid and its
                    // parent is also registered.
                    if (pi.isValid()) {
                        PluginInfo ppi = PluginRegistry.getInstance().getPlugin(pi.getParentPackageName());
                        if (ppi != null) {
                            LOG.d(StringDecoder.decode(new byte[]{}, 200), StringDecoder.decode(new byte[]{}, 194) + ppi.getPackageName());
                            rlc.addParentParam(ppi);
                        }
                    }
                    CommandClient.getInstance().sendCommandToServer(context.getPackageName(), rlc);
                }
                // Sent after the reconnect and restore commands, so the server receives those
                // first.
                if (pendingCommand != null) {
                    CommandClient.getInstance().sendCommandToServer(context.getPackageName(), pendingCommand);
                    pendingCommand = null;
                }
            }
            // Cleared so a later connection without an intervening disconnect reports state 0
            // again.
            reconnecting = false;
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            LOG.i(StringDecoder.decode(new byte[]{}, 114), StringDecoder.decode(new byte[]{}, 30) + name);
            // Dropping the reference and cancelling pending pay orders here means no order waits
            // on the lost connection.
            PluginServiceClient.this.service = null;
            reconnecting = true;
            UnionSdkCore.getInstance().cancelPendingPayOrders();
        }
    };

    /**
     * Forwards each command result from the service to CommandClient with its request id and the
     * flag set to true.
     */
    private IClient client = new IClient.Stub() {

        @Override
        public void doCommandCallback(int reqId, String command) throws RemoteException {
            CommandClient.getInstance().onReceiveServerCommand(reqId, command, true);
        }
    };

    /**
     * Only registered with plugins below version 600; newer plugins report through the IClient
     * stub.
     */
    private IAccountCallBack accountCallBack = new IAccountCallBack.Stub() {
        @Override
        public void loginResult(final String uid, final String token, final String userName) {
            LOG.i(StringDecoder.decode(new byte[]{}, 87), StringDecryptKt.decrypt(new byte[]{}, 102));
            // The PluginInfo is built on the binder thread, but registering it and logging in
            // happen on the main thread.
            final PluginInfo pluginInfo = new PluginInfo();
            pluginInfo.setUserId(uid);
            pluginInfo.setToken(token);
            pluginInfo.setUserName(userName);
            handler.post(new Runnable() {
                @Override
                public void run() {
                    PluginRegistry.getInstance().register(context.getPackageName(), pluginInfo, null);
                    UnionSdkCore.getInstance().login(pluginInfo);
                }
            });
        }

        @Override
        public void updateCancel() throws RemoteException {
            LOG.i(StringDecryptKt.decrypt(new byte[]{}, 81), StringDecryptKt.decrypt(new byte[]{}, 22));
            handler.post(new Runnable() {
                @Override
                public void run() {
                    UnionSdkCore.getInstance().onLoginCanceled(StringDecryptKt.decrypt(new byte[]{}, 255));
                }
            });
        }

        @Override
        public void loginCancel() {
            LOG.i(StringDecoder.decode(new byte[]{}, 26), StringDecoder.decode(new byte[]{}, 113));
            handler.post(new Runnable() {
                @Override
                public void run() {
                    UnionSdkCore.getInstance().onLoginCanceled(StringDecryptKt.decrypt(new byte[]{}, 220));
                }
            });
        }
    };

    /**
     * Payment and recharge results use one three-way mapping; only transNo reaches
     * OrderResultInfo, and msg and reserved are ignored.
     */
    private IPayAndRechargeCallBack payCallBack = new IPayAndRechargeCallBack.Stub() {

        @Override
        public void rechargeResult(final String transNo, final boolean succeeded, final String code, String msg,
                String reserved) throws RemoteException {
            LOG.i(StringDecoder.decode(new byte[]{}, 247), StringDecoder.decode(new byte[]{}, 162) + code);
            handler.post(new Runnable() {
                @Override
                public void run() {
                    OrderResultInfo orderInfo = new OrderResultInfo.Builder()
                            .transNo(transNo)
                            .build();

                    // Success wins over any code; otherwise one fixed code means a plain failure
                    // and every other code, null included, is passed on as is.
                    if (succeeded) {
                        UnionSdkCore.getInstance().onPayOrderResult(orderInfo, false);
                    } else if (StringDecryptKt.decrypt(new byte[]{}, 238).equals(code)) {
                        UnionSdkCore.getInstance().onPayOrderFailed(orderInfo, false, false);
                    } else {
                        UnionSdkCore.getInstance().onPayOrderResultWithCode(orderInfo, code, false);
                    }
                }
            });
        }

        @Override
        public void payResult(final String transNo, final boolean succeeded, final String code, String msg,
                String reserved) throws RemoteException {
            LOG.i(StringDecoder.decode(new byte[]{}, 137), StringDecoder.decode(new byte[]{}, 71) + transNo + StringDecoder.decode(new byte[]{}, 216) + code);
            handler.post(new Runnable() {
                @Override
                public void run() {
                    OrderResultInfo orderInfo = new OrderResultInfo.Builder()
                            .transNo(transNo)
                            .build();

                    if (succeeded) {
                        UnionSdkCore.getInstance().onPayOrderResult(orderInfo, false);
                    } else if (StringDecryptKt.decrypt(new byte[]{}, 161).equals(code)) {
                        UnionSdkCore.getInstance().onPayOrderFailed(orderInfo, false, false);
                    } else {
                        UnionSdkCore.getInstance().onPayOrderResultWithCode(orderInfo, code, false);
                    }
                }
            });
        }
    };

    /**
     * Legacy single-pay results, mapped exactly like payCallBack's payResult.
     */
    private ISinglePayCallBack singlePayCallBack = new ISinglePayCallBack.Stub() {

        @Override
        public void payResult(final String transNo, final boolean succeeded, final String code, String msg,
                String reserved) throws RemoteException {
            LOG.i(StringDecryptKt.decrypt(new byte[]{}, 154), StringDecoder.decode(new byte[]{}, 255) + transNo + StringDecryptKt.decrypt(new byte[]{}, 184) + code);
            handler.post(new Runnable() {
                @Override
                public void run() {
                    OrderResultInfo orderInfo = new OrderResultInfo.Builder()
                            .transNo(transNo)
                            .build();

                    if (succeeded) {
                        UnionSdkCore.getInstance().onPayOrderResult(orderInfo, false);
                    } else if (StringDecoder.decode(new byte[]{}, 236).equals(code)) {
                        UnionSdkCore.getInstance().onPayOrderFailed(orderInfo, false, false);
                    } else {
                        UnionSdkCore.getInstance().onPayOrderResultWithCode(orderInfo, code, false);
                    }
                }
            });
        }
    };

    public int getVersion() {
        return versionCode;
    }

    public ExecuteServiceAIDL getService() {
        return service;
    }

    /**
     * Same threshold that chooses legacy callback registration in onServiceConnected.
     */
    public boolean isVersionBelow600() {
        return versionCode < 600;
    }

    public boolean isVersionBelow620() {
        return versionCode < 620;
    }

    @Override
    public void init() {
        LOG.init(LOG.LopPrefix.SDKTOAPK);
        // On devices where Helpers.isVivoMobile is false, the plugin activity is started before
        // the first bind.
        if (!Helpers.isVivoMobile()) {
            startPluginActivity();
        }
        // The first bind is delayed 100 ms and does not count toward retryCount; if it fails with
        // the count still 0, a full retry cycle follows, giving four bind attempts at most.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                boolean rc = bindRemoteService();
                LOG.i(StringDecoder.decode(new byte[]{}, 196), StringDecoder.decode(new byte[]{}, 114) + versionCode + StringDecoder.decode(new byte[]{}, 150) + rc);
                if (!rc && retryCount < 3) {
                    connectWithRetry();
                }
            }
        }, 100);
    }

    /**
     * Builds an explicit intent with action, package and component set. A true result only means
     * the bind request was accepted; the connection arrives later through serviceConnection.
     */
    private boolean bindRemoteService() {
        Intent intent = new Intent(StringDecoder.decode(new byte[]{}, 47));
        intent.setPackage(StringDecryptKt.decrypt(new byte[]{}, 16));
        ComponentName compName = new ComponentName(StringDecoder.decode(new byte[]{}, 18),
                StringDecoder.decode(new byte[]{}, 74));
        intent.setComponent(compName);
        // BIND_AUTO_CREATE lets the system create the service if it is not already running.
        return context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
    }

    /**
     * Any failure is only logged, leaving activityStarted false, so the next retry tries the
     * activity again.
     */
    private void startPluginActivity() {
        try {
            Intent intent = new Intent();
            ComponentName compName = new ComponentName(StringDecoder.decode(new byte[]{}, 132),
                    StringDecryptKt.decrypt(new byte[]{}, 6));
            intent.setComponent(compName);
            // NEW_TASK is set because the context is not required to be an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            activityStarted = true;
        } catch (Exception e) {
            LOG.e(StringDecoder.decode(new byte[]{}, 67), StringDecoder.decode(new byte[]{}, 196));
        }
    }

    /**
     * Recursive bind loop. From retryCount 0, failed binds raise it to 1, 2 and 3; at 3 the state
     * resets and the listener gets state 3. Any successful bind also resets the state.
     */
    private void connectWithRetry() {
        if (!activityStarted) {
            startPluginActivity();
        }
        retryCount++;
        if (!bindRemoteService()) {
            if (retryCount < 3) {
                connectWithRetry();
            } else {
                activityStarted = false;
                retryCount = 0;
                if (this.callback != null) {
                    this.callback.onStateChanged(3);
                }
            }
        } else {
            activityStarted = false;
            retryCount = 0;
        }
    }

    /**
     * The command is stored before binding. onServiceConnected sends it only on the reconnecting
     * path and then clears it.
     */
    public void sendCommand(BaseCommand cmd) {
        LOG.i(StringDecoder.decode(new byte[]{}, 207), StringDecryptKt.decrypt(new byte[]{}, 184) + cmd);
        pendingCommand = cmd;
        connectWithRetry();
    }

    /**
     * Updates mode before the call, so it changes even if registration fails; a null service or
     * remote error is caught and only logged.
     */
    public void registerClient(int mode) {
        try {
            this.mode = mode;
            service.registerClient(client, context.getPackageName(), appId, mode, 4771);
        } catch (Exception e) {
            LOG.e(StringDecryptKt.decrypt(new byte[]{}, 78), StringDecryptKt.decrypt(new byte[]{}, 122) + e);
        }
    }
}
