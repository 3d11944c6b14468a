/*
 * Holds the app context, id and config until activation, then starts SDK initialization and
 * reports it. init must run before activate, because activate uses the stored context.
 * checkEnabled reads a preference whose meaning depends on Helpers.isVivoMobile and forces false
 * for call mode 2. resolveEnabled then lets a completed activation turn a false result into true,
 * but only when isVivoMobile is false.
 */
package com.vivo.unionsdk.core;

import android.content.Context;

import com.vivo.unionsdk.ChannelPrefs;
import com.vivo.unionsdk.client2.SdkInitializer;
import com.vivo.unionsdk.open.VivoConfigInfo;
import com.vivo.unionsdk.report.ReportHelper;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;

import java.util.HashMap;

import ad.util.text.StringDecoder;
import ad.util.text.StringDecryptKt;

public class ConfigManager {
    /**
     * Set only by activate and never cleared.
     */
    private boolean mInited = false;
    private VivoConfigInfo mConfig;
    private String mAppId;
    private Context mContext;

    public static class InstanceHolder {
        public static ConfigManager instance = new ConfigManager();
    }

    public static ConfigManager getInstance() {
        return ConfigManager.InstanceHolder.instance;
    }

    public void init(Context context, String appId, VivoConfigInfo config) {
        // Keeps the application context, so an activity passed in is not retained.
        mContext = context.getApplicationContext();
        mAppId = appId;
        mConfig = config;
    }

    private ConfigManager() {
    }

    public void activate() {
        // 激活完成
        mInited = true;
        LOG.d(StringDecoder.decode(new byte[]{}, 39), StringDecryptKt.decrypt2(new byte[]{}, 218));
        // 启动初始化
        SdkInitializer.getInstance().startInit(mContext, mAppId, mConfig);
        HashMap<String, String> params = new HashMap<>();
        params.put(StringDecryptKt.decrypt2(new byte[]{}, 31), StringDecryptKt.decrypt2(new byte[]{}, 179));
        ReportHelper.reportWithAppInfo(params, mContext, 1, mContext.getPackageName(), null);
    }

    public boolean resolveEnabled(boolean enabled) {
        // For example, with isVivoMobile false, enabled false and mInited true, the result is
        // true. When isVivoMobile is true, the input is returned unchanged.
        if (!Helpers.isVivoMobile() && !enabled) {
            enabled = mInited;
        }
        return enabled;
    }

    public boolean checkEnabled(Context context, int callMode) {
        boolean enabled = false;
        if (Helpers.isVivoMobile()) {
            enabled = ChannelPrefs.getInstance(context).getBoolean(StringDecoder.decode(new byte[]{}, 215));
        } else {
            // On this branch the stored flag is inverted, so a stored true disables the SDK.
            enabled = !ChannelPrefs.getInstance(context).getBoolean(StringDecoder.decode(new byte[]{}, 21));
        }
        String msg = StringDecoder.decode(new byte[]{}, 124) + Helpers.isVivoMobile() + StringDecryptKt.decrypt2(new byte[]{}, 16) + enabled;
        LOG.d(StringDecoder.decode(new byte[]{}, 127), msg);
        // Call mode 2 forces false here, but resolveEnabled can still return true after activation
        // when isVivoMobile is false.
        if (callMode == 2) {
            enabled = false;
        }
        enabled = ConfigManager.getInstance().resolveEnabled(enabled);
        return enabled;
    }
}
