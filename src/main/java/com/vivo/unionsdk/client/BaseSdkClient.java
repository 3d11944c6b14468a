/*
 * Base implementation of the SDK client interface. initSdk parses the caller's map into
 * configInfo, sets SdkSwitch from privacy consent and app type, and returns early when the calling
 * process is not the configured one. In the configured process it initialises several shared
 * singletons, refreshes a cached device flag and stores the app id. It then installs hooks whose
 * completion task loads plugins, sets the activity state from 1 to 2 and fires the init callback.
 * registerLoginInfo reads that same state, while many other interface methods here are empty
 * defaults that subclasses override.
 */
package com.vivo.unionsdk.client;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;

import com.vivo.unionsdk.ChannelPrefs;
import com.vivo.unionsdk.DigestUtils;
import com.vivo.unionsdk.Wave;
import com.vivo.unionsdk.cache.CacheManager;
import com.vivo.unionsdk.channel.ChannelInfoManager;
import com.vivo.unionsdk.realname.action.ActionFactory;
import com.vivo.unionsdk.plugin2.PluginLoader;
import com.vivo.unionsdk.cmd.JumpUtils;
import com.vivo.unionsdk.core.AuthManager;
import com.vivo.unionsdk.core.SdkSwitch;
import com.vivo.unionsdk.login.state.ActivityStateManager;
import com.vivo.unionsdk.dynamic.client.hook.HookInstaller;
import com.vivo.unionsdk.dynamic.stability.StabilityReporter;
import com.vivo.unionsdk.open.AuthenticCallback;
import com.vivo.unionsdk.open.ChannelInfoCallback;
import com.vivo.unionsdk.open.InitCallback;
import com.vivo.unionsdk.open.SdkInitCallback;
import com.vivo.unionsdk.open.SignPayInfo;
import com.vivo.unionsdk.open.SignPayResultCallback;
import com.vivo.unionsdk.open.VivoCallback;
import com.vivo.unionsdk.open.VivoConfigInfo;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.open.VivoRoleInfo;
import com.vivo.unionsdk.open.shared.ISdkClient;
import com.vivo.unionsdk.open.template.SdkCall;
import com.vivo.unionsdk.utils.Device;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.SafetyTask;

import java.util.HashMap;
import java.util.Map;

import ad.util.text.StringDecoder;
import ad.util.text.StringDecryptKt;

public abstract class BaseSdkClient implements ISdkClient {
    // Set when initialization runs outside the configured process; the SDK then stays inactive.
    public boolean notCurrentProcess;
    /**
     * Filled by initSdk from the params map; subclasses read it after super.initSdk returns.
     */
    public VivoConfigInfo configInfo = new VivoConfigInfo();

    @Override
    public void initSdk(Context context, String appId, Map<String, String> params, final SdkInitCallback sdkInitCallback, InitCallback initCallback) {
        // Parsing must come first, because checkProcess reads the process name and app type from
        // configInfo.
        this.configInfo.fromMap(params);
        this.configInfo.setInitCallback(initCallback);
        // Runs before the process check, so the switch is configured even in a process that then
        // stays inactive.
        SdkSwitch.getInstance().setEnabled(this.configInfo.isPassPrivacy(), this.configInfo.getAppType());
        // The boolean result is ignored; the outcome is read from notCurrentProcess. This call
        // throws if it is off the main thread or appId is empty.
        this.checkProcess(context, appId, this.configInfo);
        if (this.notCurrentProcess) {
            return;
        }

        Wave.init();
        DigestUtils.init(context);
        ChannelInfoManager.getInstance().init(context);
        CacheManager.getInstance().init(context);
        this.updateVivoMobileFlag(context);
        AuthManager.getInstance().setAppId(appId);
        // State 1 marks initialisation as started; the hook completion task below moves it to 2.
        ActivityStateManager.getInstance().setState(1);
        // sdkInitCallback is called only from inside this task, after plugin loading and the move
        // to state 2.
        HookInstaller.install(context, params.get(StringDecoder.decode(new byte[]{}, 24)), new SafetyTask() {
            @Override
            public void doTask() {
                LOG.d(StringDecryptKt.decrypt(new byte[]{}, 251), StringDecoder.decode(new byte[]{}, 237));
                PluginLoader.loadPlugins(context, params);
                ActivityStateManager.getInstance().setState(2);
                sdkInitCallback.onInitFinished();
            }
        });
    }

    /**
     * Picks one of two cache keys depending on whether the device is a vivo phone. After the
     * package's cache refresh completes, it stores under that same key in ChannelPrefs whether the
     * cached value matched.
     */
    private void updateVivoMobileFlag(final Context context) {
        final String key = Helpers.isVivoMobile() ? StringDecoder.decode(new byte[]{}, 71) : StringDecoder.decode(new byte[]{}, 220);
        CacheManager.getInstance().refresh(context.getPackageName(), new CacheManager.Callback2() {
            @Override
            public void onCacheUpdated() {
                String value = CacheManager.getInstance().getCachedValue(key, "");
                // A missing value falls back to "" and stores false. A non-empty value that
                // contains the fixed marker or the device product name stores true.
                boolean matched = !TextUtils.isEmpty(value) && (value.contains(StringDecoder.decode(new byte[]{}, 177)) || value.contains(Device.getProductName()));
                ChannelPrefs.getInstance(context).putBoolean(key, matched);
            }
        });
    }

    /**
     * Must run on the main thread. It returns true when the configured process name, defaulting to
     * the package name, equals the current process name. On a mismatch it sets notCurrentProcess
     * and returns false.
     */
    private boolean checkProcess(Context context, String appId, VivoConfigInfo info) {
        // Comparing loopers is the main-thread test; any other thread reaches the throw at the
        // else branch.
        if (Looper.myLooper() == context.getMainLooper()) {
            if (TextUtils.isEmpty(appId)) {
                throw new IllegalArgumentException(StringDecoder.decode(new byte[]{}, 35));
            } else {
                String processName = info.getProcessName();
                if (TextUtils.isEmpty(processName)) {
                    // An empty configured name means the default process, e.g. package "com.game"
                    // is compared against the current process name.
                    processName = context.getPackageName();
                }

                // -1 means the app type was not set, so it is replaced with 1 on the shared info
                // object.
                if (info.getAppType() == -1) {
                    info.setAppType(1);
                }

                String currentProcessName = Helpers.getCurrentProcessNameNew(context);
                String message = StringDecryptKt.decrypt(new byte[]{}, 46) + processName + StringDecoder.decode(new byte[]{}, 103) + currentProcessName;
                LOG.d(StringDecoder.decode(new byte[]{}, 201), message);
                // For example, configured "com.game" against current "com.game:remote" does not
                // match, so the flag is set.
                if (!processName.equals(currentProcessName)) {
                    this.notCurrentProcess = true;
                    return false;
                }

                return true;
            }
        } else {
            throw new IllegalArgumentException(StringDecoder.decode(new byte[]{}, 167));
        }
    }

    @Override
    public void doCall(SdkCall call) {
        // The factory chooses an action for this call and runs it with this client as its
        // receiver.
        ActionFactory.create(call).execute(this, call);
    }

    @Override
    public void getChannelInfo(ChannelInfoCallback callback) {
        // The callback is only registered here; ChannelInfoManager delivers the result later.
        ChannelInfoManager.getInstance().addCallback(callback);
    }

    @Override
    public void jumpGameCenter(Activity activity) {
        // The map carries the caller's package under two keys plus fixed entries, and the package
        // name is passed to JumpUtils a second time.
        HashMap<String, String> params = new HashMap<>();
        params.put(StringDecryptKt.decrypt(new byte[]{}, 235), StringDecoder.decode(new byte[]{}, 158));
        params.put(StringDecryptKt.decrypt(new byte[]{}, 118), activity.getPackageName());
        params.put(StringDecryptKt.decrypt(new byte[]{}, 249), activity.getPackageName());
        params.put(StringDecoder.decode(new byte[]{}, 243), StringDecoder.decode(new byte[]{}, 177));
        params.put(StringDecoder.decode(new byte[]{}, 71), StringDecoder.decode(new byte[]{}, 115));
        String packageName = activity.getPackageName();
        JumpUtils.jumpToGameCenter(activity, StringDecoder.decode(new byte[]{}, 70), packageName, params);
    }

    @Override
    public void onCrash(Throwable throwable) {
        StabilityReporter.getInstance().report(throwable, true);
    }

    @Override
    public void onPrivacyAgreed(Context context) {
        SdkSwitch.getInstance().start(context);
    }

    @Override
    public void registerLoginInfo(Activity activity, String openId, String userName, String token, String extra) {
        // Only states up to 2 (initialising or initialised) advance through 3 to 4; higher states
        // are left as they are. The login arguments are not used here.
        if (ActivityStateManager.getInstance().getState() <= 2) {
            ActivityStateManager.getInstance().setState(3);
            ActivityStateManager.getInstance().setState(4);
        }

    }

    /**
     * This and the following empty payment, vibration, command and reset methods are no-ops in the
     * base; VivoSdkClient overrides them.
     */
    @Override
    public void showCoolLight(int mode) {
    }

    @Override
    public void gameVibrate(int effect) {
    }

    @Override
    public void cancelVibrate() {
    }

    @Override
    public void payWithhold(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback) {
    }

    @Override
    public void paySign(Activity activity, SignPayInfo signPayInfo, SignPayResultCallback callback) {
    }

    @Override
    public void payForGame(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback) {
    }

    @Override
    public void doAuthentication(AuthenticCallback callback, Activity activity, String extra) {
        AuthManager.getInstance().authenticate(callback, activity, extra);
    }

    @Override
    public void sendCommand(Context context, String command, String params, VivoCallback callback) {
    }

    @Override
    public String getVersion() {
        // The version is a constant string rebuilt on each call.
        return StringDecryptKt.decrypt(new byte[]{}, 113);
    }

    @Override
    public void reportRoleInfo(VivoRoleInfo roleInfo) {
    }

    @Override
    public void reset() {
    }
}
