/*
 * Runs an authentication request for an activity and routes its outcome back to the caller's
 * callback. authenticate stores the callback, activity and app key, looks up the plugin path and
 * name for the activity's package, fills the shared params map and reports, then either binds a
 * dynamic plugin service or starts a PluginSession at once. When the bound service reports a
 * state, onStateChanged starts the session. onVerifyOk or onVerifyFailed then notify the callback,
 * report and clear the references. Commands and ability checks go to the remote service when
 * dynamic mode is enabled, and to CommandClient otherwise.
 */
package com.vivo.unionsdk.core;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.RemoteException;

import com.vivo.plugin.aidl.ExecuteServiceAIDL;
import com.vivo.sdkplugin.PluginSession;
import com.vivo.sdkplugin.data.PluginInfo;
import com.vivo.sdkplugin.data.PluginRegistry;
import com.vivo.unionsdk.cmd.BaseCommand;
import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.dynamic.client.internal.DynamicClientHelper;
import com.vivo.unionsdk.open.AuthenticCallback;
import com.vivo.unionsdk.report.ReportHelper;
import com.vivo.unionsdk.service.PluginServiceClient;
import com.vivo.unionsdk.service.ServiceStrategy;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;

import java.util.HashMap;
import java.util.Map;

import ad.util.text.StringDecoder;
import ad.util.text.StringDecryptKt;

public class AuthManager implements ServiceStrategy.StateListener {
    private HashMap<String, String> params = new HashMap<>();
    private AuthenticCallback callback;
    /**
     * Guards against repeated calls. It is set in authenticate and cleared by a delayed task one
     * second later, not when verification finishes.
     */
    private boolean authenticating = false;
    /**
     * Built with the no-argument constructor, so it binds to the looper of the thread that first
     * loads the singleton, and that thread needs a looper.
     */
    private Handler handler = new Handler();

    private Activity activity;
    private PluginServiceClient dynamicClient;
    private String pluginName;
    private String pluginPath;
    private String appKey;
    private String sign;
    private String appId;

    /**
     * The holder creates the singleton on the first getInstance call, and class initialization
     * makes that creation happen once.
     */
    public static class InstanceHolder {
        public static AuthManager instance = new AuthManager();
    }

    private AuthManager() {}

    public static AuthManager getInstance() {
        return InstanceHolder.instance;
    }

    private ExecuteServiceAIDL getExecuteService() {
        // Returns null both when no client is bound and when the bound client has no service yet.
        return dynamicClient != null && dynamicClient.getService() != null ? dynamicClient.getService() : null;
    }

    /**
     * 填充参数
     */
    private void fillParams() {
        // Entries are overwritten on each call, so the map holds the latest request's values. sign
        // must be set through setSign before authenticate for it to appear here.
        params.put(StringDecoder.decode(new byte[]{}, 15), sign);
        params.put(StringDecryptKt.decrypt2(new byte[]{}, 156), pluginPath);
        params.put(StringDecryptKt.decrypt2(new byte[]{}, 85), pluginName);
    }


    /**
     * Clears only per-request references and the core's listeners. appKey, sign, the plugin info
     * and params stay until the next request overwrites them.
     */
    private void reset() {
        activity = null;
        dynamicClient = null;
        callback = null;
        UnionSdkCore.getInstance().clearCommandListener();
        UnionSdkCore.getInstance().clearPayResultListener();
    }

    @Override
    public void onStateChanged(int serviceState) {
        // Any state other than 0 drops the dynamic client, yet the session below starts in every
        // case.
        if (serviceState != 0) {
            // 连接非ok时清空开发库引用
            dynamicClient = null;
        }

        PluginSession.create(callback, activity, appKey, sign, pluginPath, pluginName).start();
    }

    /**
     * 加载插件路径信息
     */
    private void loadPluginInfo(String pkgName) {
        PluginInfo hostInfo = PluginRegistry.getInstance().findPlugin(pkgName);
        // If the package has no registered plugin, pluginPath and pluginName keep the values from
        // an earlier call.
        if (hostInfo != null) {
            pluginPath = hostInfo.getPluginPath();
            pluginName = hostInfo.getPluginName();
        }
    }

    public void authenticate(AuthenticCallback callback, Activity activity, String appKey) {
        // A second call within one second of the previous one returns at once, and its callback is
        // never invoked.
        if (authenticating) {
            return;
        }
        LOG.d(StringDecoder.decode(new byte[]{}, 139), StringDecryptKt.decrypt2(new byte[]{}, 9) + activity.getPackageName());
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                authenticating = false;
            }
        }, 1000L);
        authenticating = true;
        this.callback = callback;
        this.activity = activity;
        this.appKey = appKey;
        // Plugin info must be loaded before fillParams so the params map carries this package's
        // path and name.
        loadPluginInfo(activity.getPackageName());
        fillParams();

        // 上报
        ReportHelper.reportWithParams(this.activity, StringDecryptKt.decrypt2(new byte[]{}, 176), new String[0]);
        // 尝试绑定动态服务开发库
        bindDynamicClient(activity);
        // With dynamic mode off, nothing else would start the session, so it starts here. When a
        // client was bound, the start is left to onStateChanged, because the client was given this
        // object as its listener.
        if (null == dynamicClient) {
            PluginSession.create(callback, activity, appKey, sign, pluginPath, pluginName).start();
        }
    }

    private void sendCommandRemote(String pkgName, BaseCommand cmd) {
        try {
            if (getExecuteService() != null) {
                // If the service is absent, the command is dropped without notice, and a
                // RemoteException is only logged.
                getExecuteService().doCommand(cmd.getCommandKey(), cmd.getJsonArg(), pkgName, 4771);
            }
        } catch (RemoteException e) {
            LOG.i(StringDecoder.decode(new byte[]{}, 176), StringDecoder.decode(new byte[]{}, 124), e);
        }
    }

    private boolean checkApkAbilityRemote(String pkgName) {
        if (getExecuteService() != null) {
            try {
                return getExecuteService().checkApkAbility(pkgName, null, null);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        // Returns false both when no service is bound and when the remote call throws.
        return false;
    }

    public Map<String, String> getParams() {
        // Returns the live map rather than a copy, so callers see later fillParams writes and can
        // change entries.
        return params;
    }

    public void onVerifyOk() {
        LOG.d(StringDecryptKt.decrypt2(new byte[]{}, 85), StringDecoder.decode(new byte[]{}, 132));
        // callback may already be null if an earlier outcome ran reset, in which case only the
        // report is sent.
        if (null != callback) {
            callback.verifyOk();
        }

        // 校验完成后，上报
        ReportHelper.reportWithParams(activity, StringDecryptKt.decrypt2(new byte[]{}, 129), new String[]{});

        // 清空引用
        reset();
    }

    public void onVerifyFailed(int error_code) {
        LOG.d(StringDecryptKt.decrypt2(new byte[]{}, 116), StringDecryptKt.decrypt2(new byte[]{}, 143) + error_code);
        if (null != callback) {
            callback.verifyFailed(error_code);
        }

        // 校验完成后，上报
        ReportHelper.reportWithParams(activity, StringDecryptKt.decrypt2(new byte[]{}, 141), new String[]{String.valueOf(error_code)});

        // 清空引用
        reset();
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public boolean isDynamicEnabled() {
        return DynamicClientHelper.getInstance().isEnabled();
    }

    /**
     * The client gets this object as its state listener, so its state reports arrive in
     * onStateChanged. CommandClient is also initialized on this path.
     */
    private void bindDynamicClient(Context context) {
        if (isDynamicEnabled()) {
            int version = Helpers.getAppVersionCode(context, StringDecryptKt.decrypt2(new byte[]{}, 88));
            // 绑定服务
            dynamicClient = new PluginServiceClient(context, StringDecryptKt.decrypt2(new byte[]{}, 141), 1, version, this);
            dynamicClient.init();
            // 初始化CommandClient
            CommandClient.getInstance().init(context);
        } else {
            dynamicClient = null;
        }
    }

    /**
     * Routing follows the enabled flag at call time, not whether a client is bound. With dynamic
     * mode on but no service connected, sendCommandRemote drops the command.
     */
    public void sendCommand(String pkgName, BaseCommand cmd) {
        if (isDynamicEnabled()) {
            sendCommandRemote(pkgName, cmd);
        } else {
            CommandClient.getInstance().sendCommandToServer(pkgName, cmd);
        }
    }

    /**
     * Like sendCommand, this returns false in dynamic mode whenever the remote service is not
     * connected.
     */
    public boolean checkApkAbility2(String pkgName) {
        if (isDynamicEnabled()) {
            return checkApkAbilityRemote(pkgName);
        } else {
            return CommandClient.getInstance().checkApkAbility(pkgName);
        }
    }
}
