/*
 * Chooses and starts a service strategy for a package and tracks the connection state. start sets
 * state 2 and calls connect. connect releases any old strategy, checks an installed version
 * against thresholds for the call mode, and creates a PluginServiceClient when supported or a
 * LocalServiceClient otherwise. The strategy reports back through onStateChanged. On any non-zero
 * state that method drops the strategy and activates ConfigManager. setState then publishes the
 * state, shows a toast for states 3 and 4 when isVivoMobile is false, and reports it.
 */
package com.vivo.unionsdk.service;

import android.content.Context;
import android.widget.Toast;

import com.vivo.unionsdk.Constants;
import com.vivo.unionsdk.core.ConfigManager;
import com.vivo.unionsdk.core.UnionSdkCore;
import com.vivo.unionsdk.packageinfo.SdkBootstrap;
import com.vivo.unionsdk.report.ReportHelper;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;

import java.util.HashMap;

import ad.util.text.StringDecoder;
import ad.util.text.StringDecryptKt;

public class ConnectManager implements ServiceStrategy.StateListener {
    private ServiceStrategy mServiceStrategy;
    /**
     * Starts at 1 and becomes 2 while connecting. After that it holds whatever state the strategy
     * or connect(false) reports.
     */
    private int mState;
    private String mPkgName;
    private Context mContext;

    // server版本是否支持
    private boolean mServiceSupport = false;

    private int mCallMode = 0;

    public ConnectManager(Context context, String pkgName, int callMode) {
        mState = 1;
        mContext = context.getApplicationContext();
        mPkgName = pkgName;
        mCallMode = callMode;
    }

    public int getState() {
        return mState;
    }

    public ServiceStrategy getStrategy() {
        return mServiceStrategy;
    }

    public void start() {
        // 正在连接中，不重复连接
        if (mState == 2) {
            LOG.w(StringDecoder.decode(new byte[]{}, 213), StringDecryptKt.decrypt2(new byte[]{}, 209));
            return;
        }
        mState = 2;
        connect(true);
    }

    private void setState(int curState) {
        mState = curState;
        // Every state change is pushed to UnionSdkCore and reported with its state number.
        UnionSdkCore.getInstance().onServiceReady(mState);

        // 非vivo机型弹出提示
        if ((curState == 3 || curState == 4) && !Helpers.isVivoMobile()) {
            Toast.makeText(mContext, Constants
                    .getString(StringDecoder.decode(new byte[]{}, 35)), Toast.LENGTH_SHORT).show();
        }

        // 上报
        HashMap<String, String> report_params = new HashMap<>();
        report_params.put(StringDecryptKt.decrypt2(new byte[]{}, 81), StringDecryptKt.decrypt2(new byte[]{}, 254));
        report_params.put(StringDecryptKt.decrypt2(new byte[]{}, 4), String.valueOf(mState));
        ReportHelper.reportWithAppInfo(report_params, mContext, mCallMode, mContext.getPackageName(), null);
    }

    public void connect(boolean force) {
        LOG.i(StringDecoder.decode(new byte[]{}, 207), StringDecoder.decode(new byte[]{}, 164) + force);
        // Without force no strategy is built and state 5 is published at once. start always passes
        // true.
        if (!force) {
            setState(5);
            return;
        }

        // The old strategy is released before a new one replaces it.
        if (mServiceStrategy != null) {
            mServiceStrategy.release();
        }
        int version = Helpers.getAppVersionCode(mContext, StringDecryptKt.decrypt2(new byte[]{}, 248));
        // A negative version never gets support. For example, version 8 with call mode 0 is
        // unsupported, version 500 with mode 2 is unsupported, and version 500 with mode 1 is
        // supported.
        if (version < 0) {
            mServiceSupport = false;
        } else if (mCallMode == 0 && version < 9) {
            mServiceSupport = false;
        } else if (mCallMode == 2 && version < 600) {
            mServiceSupport = false;
        } else {
            mServiceSupport = true;
        }

        String packageName = mContext.getPackageName();
        // For one specific host package, versions below 600 are unsupported whatever the call
        // mode.
        if (packageName.equals(StringDecoder.decode(new byte[]{}, 48)) && version < 600) {
            mServiceSupport = false;
        }

        // Both branches schedule SdkBootstrap, and only the strategy class differs.
        if (mServiceSupport) {
            mServiceStrategy = new PluginServiceClient(mContext, mPkgName, mCallMode, version, this);
            // 启动SDKService
            SdkBootstrap.scheduleStartup(mContext);
        } else {
            mServiceStrategy = new LocalServiceClient(mContext, mPkgName, mCallMode, this);
            // 启动SDKService
            SdkBootstrap.scheduleStartup(mContext);
        }
        mServiceStrategy.init();
    }

    @Override
    public void onStateChanged(int state) {
        // State 0 keeps the strategy. Any other state clears it, so getStrategy returns null
        // afterwards, and activation starts SDK initialization.
        if (state != 0) {
            // 连接非ok时清空开放接口引用
            mServiceStrategy = null;
            ConfigManager.getInstance().activate();
        }
        setState(state);
    }
}
