/*
 * Keeps one process-wide instance that records the application context, package name and app type
 * once, and tracks which activities are in the foreground through application lifecycle callbacks.
 * onAccountResult saves a login flag in the default shared preferences and reports the event. It
 * then calls each registered callback, with most outcomes also reported through reportLoginStatus.
 * Callbacks are keyed by the activity's canonical class name and are dropped when an activity of
 * that class is destroyed. The currentActivity recorded on resume becomes the target of jumpToUrl.
 * init must run first, because the reporting methods read context, appType and packageName from
 * it.
 */
package com.vivo.unionsdk.core;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.webkit.URLUtil;

import com.vivo.sdkplugin.data.PluginInfo;
import com.vivo.unionsdk.ActivityClassFilter;
import com.vivo.unionsdk.ReportManager;
import com.vivo.unionsdk.cmd.JumpUtils;
import com.vivo.unionsdk.open.VivoAccountCallback;
import com.vivo.unionsdk.open.VivoConfigInfo;
import com.vivo.unionsdk.report.ReportHelper;
import com.vivo.unionsdk.utils.LOG;

import java.util.HashMap;
import java.util.Map;

import static ad.util.text.StringDecoder.decode;
import static ad.util.text.StringDecryptKt.decrypt2;

/**
 * 账号管理
 * 分发登录结果回调，跟踪前台 Activity，上报登录相关事件。
 */
public class LoginManager {

    /**
     * Created lazily by getInstance, which is synchronized so concurrent first calls still build
     * only one instance.
     */
    private static LoginManager instance;
    private Context context;
    private String packageName;
    private PluginInfo userInfo; // 当前登录用户信息 OpenId、AuthToken 等
    private boolean loggedIn;
    private int appType;
    /**
     * Keyed by canonical class name, so two instances of the same activity class share one slot
     * and the later registration replaces the earlier one.
     */
    private HashMap<String, VivoAccountCallback> callbacks;
    private Activity currentActivity = null; // 最近恢复到前台的 Activity
    /**
     * Maps a canonical class name to whether that class is currently resumed: true on resume of an
     * allowed class, false on any pause.
     */
    private HashMap<String, Boolean> activityStates = new HashMap<>();

    public PluginInfo getUserInfo() {
      return userInfo;
    }

    /**
     * True when at least one tracked class was resumed and has not been paused since.
     */
    public boolean hasLoggedInActivity() {
      return activityStates.containsValue(Boolean.TRUE);
    }

    public static synchronized LoginManager getInstance() {
        if (instance == null) {
            instance = new LoginManager();
        }
        return instance;
    }

    /**
     * Only the first call takes effect; later calls just log, so the first caller fixes the
     * context, package name, app type and lifecycle registration.
     */
    public void init(Context context, VivoConfigInfo config) {
      if (null == this.context) {
        this.context = context.getApplicationContext();
        packageName = this.context.getPackageName();
        appType = config.getAppType();
        LOG.i(decrypt2(new byte[]{}, 137), decrypt2(new byte[]{}, 109) + packageName + decode(new byte[]{}, 91) + appType);
        // The application context is cast to Application because only Application can register
        // activity lifecycle callbacks.
        registerLifecycleCallbacks((Application) this.context);
      } else {
        LOG.w(decrypt2(new byte[]{}, 156), decode(new byte[]{}, 231));
      }
    }

    /**
     * A null activity is ignored; a null callback is still stored but skipped during dispatch.
     */
    public void registerCallback(Activity activity, VivoAccountCallback callback) {
      if (null == activity) {
        return;
      }
      if (null == callbacks) {
        callbacks = new HashMap<>();
      }

      callbacks.put(activity.getClass().getCanonicalName(), callback);
    }

    /**
     * 保存并上报登录状态，再把登录结果通知所有已注册的回调
     */
    public void onAccountResult(int code, PluginInfo pluginInfo, int pluginCode) {
      // 保存登录状态
      if (null != context) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        // Stored as logged in only when code is 0 and pluginInfo is present; code 0 with a null
        // pluginInfo stores false.
        boolean stateLogin = ((0 == code) && (null != pluginInfo));
        // commit writes synchronously, so the flag is saved before any callback runs.
        sp.edit().putBoolean(decrypt2(new byte[]{}, 157), stateLogin).commit(); // 登录 true，其他情况 false
      }

      if (null != pluginInfo) {
        ReportManager.getInstance(context)
            .reportEvent(pluginInfo.getId());
      }

      // Nothing is dispatched if registerCallback was never called.
      if (null != callbacks) {
        // 通知各 Activity 注册的回调
        for (Map.Entry<String, VivoAccountCallback> item : callbacks.entrySet()) {
          VivoAccountCallback callback = item.getValue();
          if (null == callback) {
            continue;
          }

          if ((null != item.getKey()) && (item.getKey() instanceof String)) {
            LOG.d(decrypt2(new byte[]{}, 200), decode(new byte[]{}, 12) + item.getKey());
          }
          LOG.d(decrypt2(new byte[]{}, 174), decode(new byte[]{}, 154) + callback.toString());

          // Code 0 with info calls login and reports success. Code 2 calls logout with pluginCode
          // and sends no report. Any other case, including code 0 with null info, calls cancel and
          // reports with a null id and token.
          if ((code == 0) && (null != pluginInfo)) {
            // 0：登录成功
            callback.onVivoAccountLogin(pluginInfo.getOpenId(), pluginInfo.getAuthToken(), pluginInfo.getNickname());
            // The report sits inside the loop, so three registered callbacks produce three
            // identical reports.
            reportLoginStatus(code, pluginInfo.getId(), pluginInfo.getAuthToken());
          } else {
            if (code == 2) { // 2：登出
              callback.onVivoAccountLogout(pluginCode);
            } else {
              callback.onVivoAccountLoginCancel();
              reportLoginStatus(code, null, null);
            }
          }
        }
      }
    }

    /**
     * Code 0 and all codes other than 2 get two different status values; code 2 puts a null status
     * into the map.
     */
    private void reportLoginStatus(int code, String openId, String token) {
      String status;

      if (code == 0) {
        status = decode(new byte[]{}, 114);
      } else if (code == 2) {
        status = null;
      } else {
        status = decode(new byte[]{}, 207);
      }
      HashMap<String, String> params = new HashMap<>();
      params.put(decrypt2(new byte[]{}, 73), decrypt2(new byte[]{}, 216));
      params.put(decode(new byte[]{}, 9), status);
      params.put(decrypt2(new byte[]{}, 55), decrypt2(new byte[]{}, 36));
      // The app type and package name come from the state set by init.
      ReportHelper.reportWithAppInfoExtra(params, context, appType, packageName, openId, token);
    }

    /**
     * Reports one parameter, picked by whether the argument is null or empty.
     */
    public void reportEvent(String getOrientation) {
      ReportHelper.reportWithParams(context, decode(new byte[]{}, 162),
          new String[]{TextUtils.isEmpty(getOrientation) ? decode(new byte[]{}, 139) : decode(new byte[]{}, 68)});
    }

    public void jumpToUrl(Activity activity, String url, int scene) {
        // url 必须是网络地址
      if (!URLUtil.isNetworkUrl(url)) {
        return;
      }

      HashMap<String, String> params = new HashMap<>();
      params.put(decrypt2(new byte[]{}, 193), String.valueOf(1001));
      params.put(decrypt2(new byte[]{}, 124), url);
      params.put(decrypt2(new byte[]{}, 25), String.valueOf(scene));

      // 优先使用当前前台 Activity
      Activity targetActivity = (currentActivity != null) ? currentActivity : activity;
      // This local shadows the field and is read from the passed activity, not from
      // targetActivity.
      String packageName = activity.getPackageName();
      JumpUtils.jumpToClientActivity(targetActivity,
          decrypt2(new byte[]{}, 148),
          packageName, params);
    }

    /**
     * 设置用户信息
     */
    public void setUserInfo(PluginInfo pluginInfo) {
      userInfo = pluginInfo;
    }

    /**
     * 注册 Activity 状态监听器
     */
    private void registerLifecycleCallbacks(Application application) {
      application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
        /**
         * Called when the Activity calls {@link Activity#onCreate super.onCreate()}
         */
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
          // loggedIn is reset by every lifecycle event except the resume of an allowed activity.
          loggedIn = false;
        }
        /**
         * Called when the Activity calls {@link Activity#onDestroy super.onDestroy()}
         */
        @Override
        public void onActivityDestroyed(Activity activity) {
          loggedIn = false;
          // Clears the reference only if the destroyed activity is the recorded one, so destroying
          // a background activity keeps the foreground one.
          if (currentActivity == activity) {
            currentActivity = null;
          }
          if (null != callbacks) {
            // Removal is by class name, so destroying one instance also removes a callback
            // registered by another live instance of the same class.
            callbacks.remove(activity.getClass().getCanonicalName());
          }
        }
        /**
         * Called when the Activity calls {@link Activity#onPause super.onPause()}
         */
        @Override
        public void onActivityPaused(Activity activity) {
          loggedIn = false;
          // Paused is recorded even for classes the filter skipped at resume.
          activityStates.put(activity.getClass().getCanonicalName(), false);
        }
        /**
         * Called when the Activity calls {@link Activity#onResume super.onResume()}
         */
        @Override
        public void onActivityResumed(Activity activity) {
          // Filtered classes never become currentActivity and never set loggedIn or an entry in
          // activityStates.
          if (!ActivityClassFilter.isAllowed(activity.getClass().getCanonicalName())) {
            return;
          }
          currentActivity = activity;
          loggedIn = true;
          activityStates.put(activity.getClass().getCanonicalName(), true);
        }
        /**
         * Called when the Activity calls {@link Activity#onSaveInstanceState super.onSaveInstanceState()}
         */
        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
          loggedIn = false;
        }
        /**
         * Called when the Activity calls {@link Activity#onStart super.onStart()}
         */
        @Override
        public void onActivityStarted(Activity activity) {
          loggedIn = false;
        }
        /**
         * Called when the Activity calls {@link Activity#onStop super.onStop()}
         */
        @Override
        public void onActivityStopped(Activity activity) {
          loggedIn = false;
        }
      });
    }
}
