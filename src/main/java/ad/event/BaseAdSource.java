/*
 * Base class for an ad source that routes each AdInfo request to one of six optional agents:
 * banner, init, interstitial, reward video, splash and message. loadAD, clearTimeOutAd, openAD and
 * closeAD each read the AdInfo type string, pick an agent, and call it. If the agent for a
 * recognised type is null, the call does nothing; an unrecognised type records an error on the
 * AdInfo instead. Loading waits until the init agent reports inited, then waits any extra delay
 * that is set. The lifecycle and activity hooks are empty defaults for subclasses to override.
 */
package ad.event;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.view.MotionEvent;

import ad.util.text.StringDecoder;
import ad.util.text.StringDecryptKt;
import ad.sdk.core.agent.BannerAgent;
import ad.sdk.core.agent.BaseAgent;
import ad.sdk.core.agent.InitAgent;
import ad.sdk.core.agent.InterstitialAgent;
import ad.sdk.core.agent.MsgAgent;
import ad.sdk.core.agent.RewardVideoAgent;
import ad.sdk.core.agent.SplashAgent;
import adsdk.ad.core.item.AdBaseItem;
import ad.util.log.Logger;
import app.activity.tracking.MainThread;

/**
 * adsdk基类
 */
public abstract class BaseAdSource {
    /**
     * Set in the constructor from getLogTag(). An override runs before the subclass's own fields
     * are initialised, so it must not read them.
     */
    public String TAG;

    /**
     * The agent fields are null unless set, and this class never sets them. Each routing method
     * checks for null before calling, so a missing agent turns its types into no-ops.
     */
    public BannerAgent baseBannerAgent;
    /**
     * Its inited flag gates both loadAdSource and loadAD, so subclasses using an init agent must
     * let it set inited or loads will keep being postponed.
     */
    public InitAgent baseInitAgent;
    public InterstitialAgent baseIntersitialAgent;
    public RewardVideoAgent baseRewardVideoAgent;
    public SplashAgent baseSplashAgent;

    /**
     * The message agent serves more type strings than any other agent, both in dispatch and in
     * clearTimeOutAd.
     */
    public MsgAgent baseMsgAgent;

    public BaseAdSource() {
        TAG = getLogTag();
    }

    /**
     * Starts the init agent only when one exists and inited is still false; once inited is true,
     * this does nothing. The callback is empty, so completion is seen only through the inited flag
     * that loadAD polls.
     */
    public void loadAdSource(ConfigStore card) {
        if (baseInitAgent != null && !baseInitAgent.inited) {
            baseInitAgent.load(card, new InitAgent.Callback() {
            });
        }
    }

    public String getLogTag() {
        return BaseAdSource.class.getSimpleName();
    }

    public boolean init(Activity activity) {
        return true;
    }

    public void applicationAttachBaseContext(Application application, Context base) {

    }

    public void applicationOnCreate(Application application) {

    }

    public abstract String getName();


    public void onResume() {

    }

    public void onPause() {

    }

    public void onDestroy() {

    }


    /////////////////广告处理接口////////////////////////

    public void loadAndShowAD(AdInfo adInfo) {

    }

    /**
     * Extra delay in seconds before dispatch; zero means dispatch at once. For example, 3 gives a
     * 3000 ms post. Keep it below 2,147,484 so the int product delayLoadAdTime * 1000 does not
     * overflow.
     */
    private int delayLoadAdTime = 0;

    public int getDelayLoadAdTime() {
        return delayLoadAdTime;
    }

    public void setDelayLoadAdTime(int delayLoadAdTime) {
        this.delayLoadAdTime = delayLoadAdTime;
    }

    /**
     * 加载广告
     */
    public void loadAD(final AdInfo adInfo) {
        Logger.d(TAG, StringDecoder.decode(new byte[]{}, 63) + adInfo.getType());
        String type = adInfo.getType();
        // && binds tighter than ||, so this reads (init agent present and not inited) or delay
        // nonzero. With inited true and delay 0 it falls through to dispatch right away.
        if (baseInitAgent != null && !baseInitAgent.inited || delayLoadAdTime != 0) {
            Logger.d(TAG, adInfo.getLabel() + StringDecoder.decode(new byte[]{}, 88) + adInfo.getType());
            // retry once the init agent is ready, otherwise wait the configured delay (seconds)
            if (baseInitAgent != null && !baseInitAgent.inited) {
                // Re-enters loadAD every 2000 ms with no retry limit, so the delay check runs
                // again once init finishes. With delay 3 the load waits in 2-second steps for
                // init, then 3000 ms more.
                MainThread.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadAD(adInfo);
                    }
                }, 2000);
            } else {
                MainThread.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dispatch(type, adInfo);
                    }
                }, delayLoadAdTime * 1000);
            }
            // Without this return the request would be dispatched now and again after the delay.
            return;
        }
        dispatch(type, adInfo);
    }

    /**
     * Compares the type with equals from the top down, so only the first matching branch runs. A
     * null type throws NullPointerException before any branch is taken.
     */
    private void dispatch(String type, AdInfo adInfo) {
        if (type.equals(StringDecryptKt.decrypt2(new byte[]{}, 237))) {
            if (baseMsgAgent != null) {
                baseMsgAgent.check(adInfo);
            }
        } else if (type.equals(StringDecryptKt.decrypt2(new byte[]{}, 18))) {
            if (baseBannerAgent != null) {
                baseBannerAgent.destroy(adInfo);
            }
        } else if (type.equals(StringDecryptKt.decrypt2(new byte[]{}, 24))) {
            if (baseIntersitialAgent != null) {
                baseIntersitialAgent.load(adInfo);
            }
        } else if (type.equals(StringDecoder.decode(new byte[]{}, 220))) {
            if (baseSplashAgent != null) {
                baseSplashAgent.load(adInfo);
            }
        } else if (type.equals(StringDecoder.decode(new byte[]{}, 207))) {
            if (baseMsgAgent != null) {
                baseMsgAgent.load(adInfo);
            }
        } else if (type.equals(StringDecoder.decode(new byte[]{}, 217))) {
            if (baseMsgAgent != null) {
                baseMsgAgent.preload(adInfo);
            }
        } else if (type.equals(StringDecryptKt.decrypt2(new byte[]{}, 105))) {
            if (baseMsgAgent != null) {
                baseMsgAgent.destroy(adInfo);
            }
        } else if (type.equals(StringDecryptKt.decrypt2(new byte[]{}, 53))) {
            if (baseRewardVideoAgent != null) {
                baseRewardVideoAgent.destroy(adInfo);
            }
        } else if (type.equals(StringDecoder.decode(new byte[]{}, 17))) {
            if (baseMsgAgent != null) {
                baseMsgAgent.timeOut(adInfo);
            }
        } else if (type.equals(StringDecryptKt.decrypt2(new byte[]{}, 142))) {
            if (baseIntersitialAgent != null) {
                baseIntersitialAgent.check(adInfo);
            }
        } else if (type.equals(StringDecoder.decode(new byte[]{}, 11))) {
            if (baseMsgAgent != null) {
                baseMsgAgent.destroy(adInfo);
            }
        } else {
            // The first argument passed is an empty string; the second is the message for an
            // unrecognised type.
            adInfo.setError("", StringDecoder.decode(new byte[]{}, 226));
        }
    }

    /**
     * The default has no native ad and returns null, so callers must handle null unless a subclass
     * overrides this.
     */
    public AdBaseItem getNativeAd(AdInfo adInfo) {
        return null;
    }

    public abstract void checkAD(AdInfo adInfo);

    /* *
     * 清理缓存
     * 主要是清理预加载的缓存
     * 如果加载了Banner，在这里也要清理
     * @param adInfo 广告信息
     */
    public void clearTimeOutAd(final AdInfo adInfo) {
        Logger.d(TAG, StringDecoder.decode(new byte[]{}, 145) + adInfo.getType());
        String type = adInfo.getType();
        // Declared as the common BaseAgent type so that every branch ends in the single
        // clearTimeOut call below.
        BaseAgent agent;
        // Any of these seven values selects the message agent.
        if (type.equals(StringDecryptKt.decrypt2(new byte[]{}, 85))
                || type.equals(StringDecryptKt.decrypt2(new byte[]{}, 193))
                || type.equals(StringDecryptKt.decrypt2(new byte[]{}, 96))
                || type.equals(StringDecryptKt.decrypt2(new byte[]{}, 35))
                || type.equals(StringDecryptKt.decrypt2(new byte[]{}, 198))
                || type.equals(StringDecoder.decode(new byte[]{}, 136))
                || type.equals(StringDecryptKt.decrypt2(new byte[]{}, 103))) {
            agent = baseMsgAgent;
        } else if (type.equals(StringDecryptKt.decrypt2(new byte[]{}, 113))) {
            agent = baseBannerAgent;
        } else if (type.equals(StringDecoder.decode(new byte[]{}, 27))
                || type.equals(StringDecoder.decode(new byte[]{}, 217))) {
            agent = baseIntersitialAgent;
        } else if (type.equals(StringDecryptKt.decrypt2(new byte[]{}, 158))) {
            agent = baseSplashAgent;
        } else if (type.equals(StringDecryptKt.decrypt2(new byte[]{}, 99))) {
            agent = baseRewardVideoAgent;
        } else if (type.equals(StringDecoder.decode(new byte[]{}, 41))) {
            agent = baseMsgAgent;
        } else {
            adInfo.setError("", StringDecryptKt.decrypt2(new byte[]{}, 230));
            return;
        }
        // A recognised type with no agent returns quietly and sets no error, unlike an
        // unrecognised type.
        if (agent == null) {
            return;
        }
        // Passes adInfo.getAdData() rather than the AdInfo itself, unlike the other routing
        // methods.
        agent.clearTimeOut(adInfo.getAdData());
    }

    /**
     * 显示广告
     */
    public void openAD(AdInfo adInfo, AdHost adListener) {
        Logger.d(TAG, StringDecoder.decode(new byte[]{}, 245) + adInfo.getType());
        String type = adInfo.getType();
        // This type is recognised, so it is neither opened nor marked as an error.
        if (type.equals(StringDecryptKt.decrypt2(new byte[]{}, 130))) {
            // nothing to open for this type
        } else if (type.equals(StringDecryptKt.decrypt2(new byte[]{}, 113))) {
            // Only the banner and splash branches forward adListener; the interstitial and reward
            // video agents receive just the AdInfo.
            if (baseBannerAgent != null) {
                baseBannerAgent.open(adInfo, adListener);
            }
        } else if (type.equals(StringDecoder.decode(new byte[]{}, 165))) {
            if (baseIntersitialAgent != null) {
                baseIntersitialAgent.open(adInfo);
            }
        } else if (type.equals(StringDecoder.decode(new byte[]{}, 232))) {
            if (baseSplashAgent != null) {
                baseSplashAgent.open(adInfo, adListener);
            }
        } else if (type.equals(StringDecryptKt.decrypt2(new byte[]{}, 70))) {
            if (baseRewardVideoAgent != null) {
                baseRewardVideoAgent.open(adInfo);
            }
        } else if (type.equals(StringDecryptKt.decrypt2(new byte[]{}, 170))) {
            // Same agent as the branch above, but through openNow instead of open.
            if (baseIntersitialAgent != null) {
                baseIntersitialAgent.openNow(adInfo);
            }
        } else {
            adInfo.setError("", StringDecoder.decode(new byte[]{}, 1));
        }
    }

    public void openSplash(String packageName, String red, String cardId, String adId) {
        if (baseSplashAgent != null) {
            // Hands the current init agent, possibly null, to the splash agent before show, so
            // show sees this source's init state.
            baseSplashAgent.initAgent = baseInitAgent;
            baseSplashAgent.show(packageName, red, cardId, adId);
        } else {
            // With no splash agent, nothing is shown and only a warning is logged; no error is
            // reported to a caller.
            Logger.w(TAG, StringDecoder.decode(new byte[]{}, 144));
        }
    }

    /**
     * 关闭广告
     */
    public void closeAD(AdInfo adInfo) {
        // Same pattern as openAD: one agent per type, null agents skipped, unknown types recorded
        // as errors.
        Logger.d(TAG, StringDecryptKt.decrypt2(new byte[]{}, 36) + adInfo.getType());
        String type = adInfo.getType();
        if (type.equals(StringDecryptKt.decrypt2(new byte[]{}, 129))) {
            if (baseBannerAgent != null) {
                baseBannerAgent.close(adInfo);
            }
        } else if (type.equals(StringDecoder.decode(new byte[]{}, 54))) {
            if (baseIntersitialAgent != null) {
                baseIntersitialAgent.close(adInfo);
            }
        } else if (type.equals(StringDecoder.decode(new byte[]{}, 97))) {
            if (baseSplashAgent != null) {
                // The splash close takes no AdInfo, so it acts on whatever the splash agent
                // currently holds.
                baseSplashAgent.close();
            }
        } else if (type.equals(StringDecryptKt.decrypt2(new byte[]{}, 65))) {
            if (baseRewardVideoAgent != null) {
                baseRewardVideoAgent.close(adInfo);
            }
        } else if (type.equals(StringDecryptKt.decrypt2(new byte[]{}, 221))) {
            if (baseIntersitialAgent != null) {
                baseIntersitialAgent.closeNow(adInfo);
            }
        } else {
            adInfo.setError("", StringDecryptKt.decrypt2(new byte[]{}, 208));
        }
    }

    /**
     * Returns false by default; subclasses may override this.
     */
    public boolean onBackPressed() {
        return false;
    }

    /**
     * Empty by default; subclasses may override to receive touch events.
     */
    public void dispatchTouchEvent(MotionEvent ev) {

    }
}
