/*
 * Routes ad requests from one shared manager to per-format controllers: banner, splash, floating
 * icon, native, native express, reward video, and a second BannerAdController kept as the plaque
 * agent. init() must run first, because it creates every controller, forwards resume, pause and
 * destroy of the current activity to them, and sets the SDK initializer's ready callback. Requests
 * made before the SDK reports success are parked, the splash in splashParam and the rest in
 * adParamMap, and replayed when onReady fires. loadAD, openAD and closeAD choose a controller by
 * comparing the ad's type string with decoded constants, and a type that matches none of them does
 * nothing.
 */
package ad.reward.video;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.HashMap;
import java.util.Map;

import ad.util.log.Logger;
import ad.event.AdHost;
import ad.event.AdInfo;
import ad.event.AdManager;
import ad.event.ConfigStore;
import ad.util.text.StringDecoder;
import ad.util.text.StringDecryptKt;
import app.ads.view.helper.VivoAdInitializer;
import app.sdk.bridge.AppSdk;

/**
 * 广告管理类
 */
public class VivoAdManager2 {
    /**
     * Shared instance, created on the first getInstance call and kept for the life of the process.
     */
    private static VivoAdManager2 mInstance;
    public static String TAG = StringDecryptKt.decrypt2(new byte[]{}, 252);
    private final int RESUME = 1;
    private BannerAdController mVivoAgent;
    private SplashAdLoader mVivoSplashAgent;
    private FloatIconAdController mVivoIconAgent;
    private NativeAdLoader mVivoNativeAgent;
    private RewardVideoManager mVivoVideoAgent;
    /**
     * A second BannerAdController, driven through loadAd, showAd and closeAd, while mVivoAgent is
     * driven through loadBanner, openBanner and closeBanner.
     */
    private BannerAdController mVivoPlaqueAgent;
    private NativeExpressAdHelper mVivoNativeMAgent;
    /**
     * Only one splash can wait for SDK init: a second openSplash before onReady overwrites the
     * first.
     */
    private AdInfo splashParam;
    private boolean isFirstSplash = true;
    /**
     * Keyed by position id, so a later request for the same position before init replaces the
     * earlier one, and since this is a HashMap the replay order is not the request order.
     */
    private Map<String, AdInfo> adParamMap = new HashMap<>();

    public static VivoAdManager2 getInstance() {
        if (mInstance == null) {
            mInstance = new VivoAdManager2();
        }
        return mInstance;
    }

    /**
     * 清除超时的广告
     */
    public void clearTimeOutAd(AdInfo param) {
        // Every controller must already exist, so this throws NullPointerException if init() has
        // not run; the reward video agent is told removeAd instead.
        mVivoAgent.clearTimeOutAd(param);
        mVivoSplashAgent.clearTimeOutAd(param);
        mVivoNativeAgent.clearTimeOutAd(param);
        mVivoNativeMAgent.clearTimeOutAd(param);
        mVivoIconAgent.clearTimeOutAd(param);
        mVivoPlaqueAgent.clearTimeOutAd(param);
        mVivoVideoAgent.removeAd(param);
    }

    public void closeAD(AdInfo param) {
        // The type must be non-null, since each branch calls equals on it.
        String type = param.getType();
        Log.i(StringDecoder.decode(new byte[]{}, 173), TAG + StringDecryptKt.decrypt2(new byte[]{}, 108) + type + StringDecoder.decode(new byte[]{}, 44) + param.getId());
        // One type goes to the video agent and two types share the plaque agent.
        if (type.equals(StringDecoder.decode(new byte[]{}, 20))) {
            mVivoVideoAgent.closeAd(param);
        } else if (type.equals(StringDecryptKt.decrypt2(new byte[]{}, 195))
                || type.equals(StringDecryptKt.decrypt2(new byte[]{}, 8))) {
            mVivoPlaqueAgent.closeAd(param);
        } else if (type.equals(StringDecryptKt.decrypt2(new byte[]{}, 119))) {
            mVivoAgent.closeBanner(param);
        } else if (type.equals(StringDecryptKt.decrypt2(new byte[]{}, 243))) {
            mVivoIconAgent.closeIconAd(param);
        }
    }

    public void dispatchTouchEvent(MotionEvent event) {
        //原生广告
        if (mVivoNativeMAgent.dispatchTouchEvent(event)) {
            return;
        }
        // The banner agent's result is ignored, and the method returns the same way either way.
        if (mVivoAgent.dispatchTouchEvent(event)) {

        }
    }

    /**
     * Each call builds new controllers, replacing any existing ones, and registers another
     * lifecycle callback; the result is always true.
     */
    public boolean init() {
        mVivoAgent = new BannerAdController();
        mVivoNativeAgent = new NativeAdLoader();
        mVivoNativeMAgent = new NativeExpressAdHelper();
        mVivoIconAgent = new FloatIconAdController();
        mVivoSplashAgent = new SplashAdLoader();
        mVivoPlaqueAgent = new BannerAdController();
        mVivoVideoAgent = new RewardVideoManager();

        AppSdk.getInstance().getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {

            }


            @Override
            public void onActivityStarted(@NonNull Activity activity) {

            }

            @Override
            public void onActivityResumed(@NonNull Activity activity) {
                // Only the activity AppSdk reports as current drives the controllers; lifecycle
                // events of other activities are ignored.
                if (AppSdk.getInstance().getCurrentActivity() == activity) {
                    onResume();
                }
            }

            @Override
            public void onActivityPaused(@NonNull Activity activity) {
                if (AppSdk.getInstance().getCurrentActivity() == activity) {
                    onPause();
                }
            }

            @Override
            public void onActivityStopped(@NonNull Activity activity) {

            }

            @Override
            public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(@NonNull Activity activity) {
                if (AppSdk.getInstance().getCurrentActivity() == activity) {
                    onDestroy();
                }
            }
        });
        VivoAdInitializer.getInstance().setInitCallback(new VivoAdInitializer.InitCallback2() {
            @Override
            public void onReady() {
                // The waiting splash is handled before the queued ads: one type goes to the splash
                // loader with no host, and any other type goes to the native express helper.
                if (splashParam != null) {//开屏特殊处理
                    if (TextUtils.equals(splashParam.getType(), StringDecryptKt.decrypt2(new byte[]{}, 101))) {
                        mVivoSplashAgent.loadSplash(splashParam.getPositionId(), splashParam, null);
                    } else {
                        mVivoNativeMAgent.loadMsg(splashParam);
                    }
                    // Cleared so that a later onReady call does not load the same splash again.
                    splashParam = null;
                }

                for (Map.Entry<String, AdInfo> info : adParamMap.entrySet()) {
                    AdInfo value = info.getValue();
                    if (value != null) {
                        // Each parked request goes back through loadAD so it is dispatched by type
                        // like a new request.
                        loadAD(value);
                    }
                }
                // Cleared after the replay so each parked request is loaded once.
                adParamMap.clear();
            }
        });
        return true;
    }

    public void initSDK(ConfigStore mSplash) {
        // Starts SDK init with the config store's app id only while the initializer does not
        // report success.
        if (!VivoAdInitializer.getInstance().isInitSuccess()) {
            String vivoId = mSplash.getAppId();
            VivoAdInitializer.getInstance().init(AdManager.instance().getApplication(), vivoId);
        }
    }

    public void loadAD(AdInfo param) {
        // A null request is ignored.
        if (param == null) {
            return;
        }
        if (!VivoAdInitializer.getInstance().isInitSuccess()) {
            Log.i(StringDecoder.decode(new byte[]{}, 50), TAG + StringDecryptKt.decrypt2(new byte[]{}, 95) + param.getType());
            // Parked until onReady, which replays it through this method.
            adParamMap.put(param.getPositionId(), param);
            return;
        }
        String type = param.getType();
        Log.i(StringDecoder.decode(new byte[]{}, 165), TAG + StringDecryptKt.decrypt2(new byte[]{}, 168) + type);
        if (type.equals(StringDecoder.decode(new byte[]{}, 121))) {
            mVivoAgent.loadBanner(param);
        } else if (type.equals(StringDecoder.decode(new byte[]{}, 28))
                || type.equals(StringDecoder.decode(new byte[]{}, 33))) {
            mVivoNativeMAgent.loadMsg(param);
        } else if (type.equals(StringDecryptKt.decrypt2(new byte[]{}, 20))
                || type.equals(StringDecryptKt.decrypt2(new byte[]{}, 136))
                || type.equals(StringDecryptKt.decrypt2(new byte[]{}, 129))) {
            mVivoNativeAgent.loadAD(param);
        } else if (type.equals(StringDecryptKt.decrypt2(new byte[]{}, 192))) {
            // No ad is fetched for this type: listeners are told at once that it is loaded and
            // then that it is ready, in that order.
            param.notifyLoaded();
            param.notifyReady();
        } else if (type.equals(StringDecryptKt.decrypt2(new byte[]{}, 60))) {
            mVivoVideoAgent.loadAd(param);
        } else if (type.equals(StringDecryptKt.decrypt2(new byte[]{}, 244))
                || type.equals(StringDecryptKt.decrypt2(new byte[]{}, 190))) {
            mVivoPlaqueAgent.loadAd(param);
        } else if (type.equals(StringDecryptKt.decrypt2(new byte[]{}, 131))) {
            mVivoIconAgent.loadIconAD(param);
        }
    }

    public boolean onBackPressed() {
        // The back-press result is whatever the video agent's isSkippable returns.
        return mVivoVideoAgent.isSkippable();
    }

    public void onDestroy() {
        // Only the native, icon and video agents are destroyed; the other controllers are left as
        // they are.
        mVivoNativeAgent.onDestroy();
        mVivoIconAgent.onDestroy();
        mVivoVideoAgent.onDestroy();
    }

    public void onPause() {
        Logger.log(StringDecryptKt.decrypt2(new byte[]{}, 18), TAG + StringDecoder.decode(new byte[]{}, 212));
        mVivoSplashAgent.onPause();
        mVivoNativeAgent.onPause();
        mVivoNativeMAgent.onPause();
    }

    public void onResume() {
        Logger.log(StringDecoder.decode(new byte[]{}, 1), TAG + StringDecryptKt.decrypt2(new byte[]{}, 243));
        // The video agent is released on every resume before the other controllers resume, and
        // onPause does not touch it.
        mVivoVideoAgent.release();
        mVivoSplashAgent.onResume();
        mVivoNativeAgent.onResume();
        mVivoNativeMAgent.onResume();
    }

    public void openAD(AdInfo param, AdHost host) {
        // The type must be non-null, since each branch calls equals on it.
        String type = param.getType();
        Log.i(StringDecryptKt.decrypt2(new byte[]{}, 139), TAG + StringDecryptKt.decrypt2(new byte[]{}, 192) + type + StringDecryptKt.decrypt2(new byte[]{}, 5) + param.getId());
        if (type.equals(StringDecryptKt.decrypt2(new byte[]{}, 109))) {
            mVivoAgent.openBanner(param, host);
        } else if (type.equals(StringDecryptKt.decrypt2(new byte[]{}, 197))) {
            // Two splash types are routed here: this one opens through the native express helper,
            // and the next passes the host to the splash loader.
            mVivoNativeMAgent.openSplash(param, host);
        } else if (type.equals(StringDecoder.decode(new byte[]{}, 77))) {
            mVivoSplashAgent.loadSplash(param.getPositionId(), param, host);
        } else if (type.equals(StringDecryptKt.decrypt2(new byte[]{}, 186))) {
            mVivoVideoAgent.showAd(param, host);
        } else if (type.equals(StringDecoder.decode(new byte[]{}, 109))
                || type.equals(StringDecryptKt.decrypt2(new byte[]{}, 158))) {
            mVivoPlaqueAgent.showAd(param, host);
        } else if (type.equals(StringDecryptKt.decrypt2(new byte[]{}, 166))) {
            mVivoIconAgent.openIconAd(param, host);
        }
    }

    /**
     * The type argument is unused: the choice comes from mSplash.getType().
     */
    public void openSplash(AdInfo mSplash, String type) {
        // The fixed parameter is added before the branch, so both the immediate path and the
        // deferred onReady path see it.
        mSplash.putParam(StringDecoder.decode(new byte[]{}, 56), StringDecryptKt.decrypt2(new byte[]{}, 157));
        if (!VivoAdInitializer.getInstance().isInitSuccess()) {
            splashParam = mSplash;
            // Init uses the app id carried in mSplash, and onReady then loads the splash stored
            // just above.
            VivoAdInitializer.getInstance().init(AdManager.instance().getApplication(), mSplash.getAppId());
        } else if (TextUtils.equals(mSplash.getType(), StringDecryptKt.decrypt2(new byte[]{}, 101))) {
            mVivoSplashAgent.loadSplash(mSplash.getPositionId(), mSplash, null);
        } else {
            mVivoNativeMAgent.loadMsg(mSplash);
        }
    }

    public void openSplash(String adId, String vivoId, String videoId, String type) {
        // Builds the request from six entries: the three ids, the type argument and two fixed
        // pairs.
        HashMap<String, String> jsonObject = new HashMap<>();
        jsonObject.put(StringDecryptKt.decrypt2(new byte[]{}, 134), adId);
        jsonObject.put(StringDecryptKt.decrypt2(new byte[]{}, 61), vivoId);
        jsonObject.put(StringDecryptKt.decrypt2(new byte[]{}, 110), videoId);

        jsonObject.put(StringDecoder.decode(new byte[]{}, 192), type);
        jsonObject.put(StringDecryptKt.decrypt2(new byte[]{}, 106), StringDecryptKt.decrypt2(new byte[]{}, 132));
        jsonObject.put(StringDecryptKt.decrypt2(new byte[]{}, 83), StringDecoder.decode(new byte[]{}, 18));
        AdInfo param = new AdInfo(jsonObject);
        if (!VivoAdInitializer.getInstance().isInitSuccess()) {//判断是否已经初始化成功了
            splashParam = param;
            VivoAdInitializer.getInstance().init(AdManager.instance().getApplication(), vivoId);
        } else {
            // Unlike the other overload, this one decides by the type argument, and adId is passed
            // straight through as the position id.
            if (type.equals(StringDecryptKt.decrypt2(new byte[]{}, 164))) {
                mVivoSplashAgent.loadSplash(adId, param, null);
            } else {
                // Creates the helper if init() has not made one yet.
                if (mVivoNativeMAgent == null) {
                    mVivoNativeMAgent = new NativeExpressAdHelper();
                }
                mVivoNativeMAgent.loadMsg(param);
            }
        }
    }
}
