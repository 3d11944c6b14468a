/*
 * Loads one splash ad at a time through the vivo unified splash SDK and routes its lifecycle to
 * one of two sinks. When the AdInfo is present with an id other than -1, the ad view is cached by
 * that id and the AdInfo's own callbacks are fired. Otherwise a default promo splash fills a
 * container, and events go through the static AdInfo.report keyed by adId. The first load can be
 * held back until 3 seconds after SDK initialization. openAd places views and closeAd clears them,
 * while tellGame posts EventBus events only when no AdHost is given.
 */
package ad.reward.video;

import android.app.Activity;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.splash.UnifiedVivoSplashAd;
import com.vivo.mobilead.unified.splash.UnifiedVivoSplashAdListener;

import ad.event.AdHost;
import ad.event.AdInfo;
import ad.event.AdManager;
import ad.util.log.Logger;
import app.activity.tracking.MainThread;
import ad.util.text.StringDecoder;
import ad.util.text.StringDecryptKt;
import app.ads.view.helper.VivoAdInitializer;
import app.config.remote.PromoHelper;
import app.sdk.bridge.AppSdk;
import ad.util.net.DensityUtil2;
import app.ads.core.CallArgs;

import org.greenrobot.eventbus.EventBus;

/**
 * 开屏广告管理器（Vivo SDK）
 */
public class SplashAdLoader {
    private static final String TAG = null;

    /**
     * Only the first loadSplash call checks the init delay; it is cleared before any delay is
     * scheduled, so later calls fetch at once.
     */
    private boolean isFirstTime = true;
    /**
     * Holds the view for the no-info path; closeAd sets it back to null.
     */
    private View mAdView;
    private UnifiedVivoSplashAd vivoSplashAd;
    /**
     * Maps AdInfo ids to loaded ad views; onAdReady adds entries, closeAd removes them, and
     * openSplash reads them.
     */
    private SparseArray<View> mAdViewArray = new SparseArray<>();

    public SplashAdLoader() {

    }

    public void onResume() {

    }

    public void onPause() {

    }

    /**
     * 加载 Vivo 开屏广告
     */
    public void loadSplash(String adId, AdInfo adInfo, AdHost adHost) {
        if (isFirstTime) {
            Logger.d(StringDecoder.decode(new byte[]{}, 185), StringDecryptKt.decode(new byte[]{}, 31));
            isFirstTime = false;
            long adReceiveTime = VivoAdInitializer.getInstance().getInitTime();
            // For example, if init was at 1000 ms and now is 2200 ms, the difference is 1200, so
            // the fetch runs 1800 ms later. A difference of 0 or less, or of 3000 or more, fetches
            // immediately.
            long DifferentiationTime = System.currentTimeMillis() - adReceiveTime;
            // the first request waits until 3 seconds have passed since SDK initialization
            if (DifferentiationTime < 3000L && DifferentiationTime > 0) {

                MainThread.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Logger.d(StringDecoder.decode(new byte[]{}, 20), StringDecryptKt.decode(new byte[]{}, 43));
                        // The activity is looked up when the delayed task runs, not when it was
                        // scheduled.
                        fetchSplashAD(AppSdk.getInstance().getCurrentActivity(), adId, adInfo, adHost);
                    }
                }, (3000L - DifferentiationTime));

                // Returning here keeps the immediate fetch below from also running.
                return;
            }

        }

        fetchSplashAD(AppSdk.getInstance().getCurrentActivity(), adId, adInfo, adHost);
    }

    /**
     * 开始加载开屏广告
     */
    private void fetchSplashAD(Activity activity, String adId, final AdInfo adInfo, final AdHost adHost) {
        // An id of -1 is treated like a missing AdInfo, and the same test recurs in every
        // callback. On this path a full-size default splash view is shown before the SDK request
        // starts.
        if (adInfo == null || adInfo.getId() == -1) {
            View defaultSplashAdView = PromoHelper.getInstance().createSplashView(activity, PromoHelper.getInstance().getSplashConfig());
            ViewGroup adContainer = AdManager.getInstance().getContainer(StringDecryptKt.decode(new byte[]{}, 253));
            adContainer.addView(defaultSplashAdView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        Logger.d(StringDecoder.decode(new byte[]{}, 206), StringDecryptKt.decode(new byte[]{}, 141) + (adInfo != null ? adInfo.getId() : -1));
        AdParams.Builder builder = new AdParams.Builder(adId);
        // The SDK request times out after 3000 ms.
        builder.setFetchTimeout(3000);

        // Orientation 2 is set for a non-portrait activity and 1 for portrait, judged from the
        // activity at fetch time.
        if (!DensityUtil2.isPortrait(activity)) {
            builder.setSplashOrientation(2);
        } else {
            builder.setSplashOrientation(1);
        }
        vivoSplashAd = new UnifiedVivoSplashAd(activity, new UnifiedVivoSplashAdListener() {
            @Override
            public void onAdReady(View view) {
                Logger.d(StringDecryptKt.decode(new byte[]{}, 88), StringDecoder.decode(new byte[]{}, 62));
                if (adInfo != null && adInfo.getId() != -1) {
                    // Caching by id lets openSplash show the same view again later; a second load
                    // with the same id replaces the entry.
                    mAdViewArray.put(adInfo.getId(), view);
                    adInfo.onLoaded();
                    openAd(view, adInfo, adHost);
                } else {

                    mAdView = view;

                    AdInfo.report(StringDecoder.decode(new byte[]{}, 22), AdInfo.AdReportType.LOADED, adId);
                    // The no-info path always passes a null host, so openAd adds the view to the
                    // container.
                    openAd(view, adInfo, null);

                }
            }

            @Override
            public void onAdFailed(VivoAdError vivoAdError) {
                Logger.d(StringDecryptKt.decode(new byte[]{}, 202), StringDecoder.decode(new byte[]{}, 221) + vivoAdError.getCode() + StringDecoder.decode(new byte[]{}, 248) + vivoAdError.getMsg());
                // This reports a failed start (code 20, false, message), but only when adHost is
                // null.
                tellGame(adHost, 20, false, vivoAdError.getMsg());
                if (adInfo != null && adInfo.getId() != -1) {
                    adInfo.onError(StringDecryptKt.decode(new byte[]{}, 208), "", vivoAdError.getCode() + "", vivoAdError.getMsg());
                } else {
                    AdInfo.report(StringDecryptKt.decode(new byte[]{}, 176), AdInfo.AdReportType.FAIL, adId);
                }

                // Failure still runs closeAd, so the cache entry and container views are cleared
                // as on a normal end.
                closeAd(adId, adInfo);
            }

            @Override
            public void onAdSkip() {
                Logger.d(StringDecryptKt.decode(new byte[]{}, 168), StringDecoder.decode(new byte[]{}, 210));
                // Skip and time-over take the same steps: event 21 with adId, then a dismiss (or
                // DISMISS and FINISH reports), then closeAd.
                tellGame(adHost, 21, adId);
                if (adInfo != null && adInfo.getId() != -1) {
                    adInfo.onDismiss();
                } else {

                    AdInfo.report(StringDecryptKt.decode(new byte[]{}, 64), AdInfo.AdReportType.DISMISS, adId);
                    AdInfo.report(StringDecoder.decode(new byte[]{}, 187), AdInfo.AdReportType.FINISH, adId);
                }

                closeAd(adId, adInfo);
            }

            @Override
            public void onAdClick() {
                Logger.d(StringDecryptKt.decode(new byte[]{}, 251), StringDecryptKt.decode(new byte[]{}, 141));
                if (adInfo != null && adInfo.getId() != -1) {
                    adInfo.onClick();
                } else {

                    AdInfo.report(StringDecoder.decode(new byte[]{}, 227), AdInfo.AdReportType.CLICK, adId);

                }


            }

            @Override
            public void onAdTimeOver() {
                // 开屏广告结束回调
                Logger.d(StringDecryptKt.decode(new byte[]{}, 154), StringDecryptKt.decode(new byte[]{}, 145));
                tellGame(adHost, 21, adId);
                if (adInfo != null && adInfo.getId() != -1) {
                    adInfo.onDismiss();
                } else {

                    AdInfo.report(StringDecryptKt.decode(new byte[]{}, 187), AdInfo.AdReportType.DISMISS, adId);
                    AdInfo.report(StringDecryptKt.decode(new byte[]{}, 223), AdInfo.AdReportType.FINISH, adId);
                }
                closeAd(adId, adInfo);
            }

            @Override
            public void onAdShow() {
                Logger.d(StringDecryptKt.decode(new byte[]{}, 62), StringDecoder.decode(new byte[]{}, 9));
                // A successful start is posted as code 20 with true and an empty message.
                tellGame(adHost, 20, true, "");
                if (adInfo != null && adInfo.getId() != -1) {
                    adInfo.onShow();
                } else {

                    AdInfo.report(StringDecryptKt.decode(new byte[]{}, 113), AdInfo.AdReportType.SHOW, adId);

                }


            }


        }, builder.build());
        // This only starts the request; the listener callbacks above arrive later.
        vivoSplashAd.loadAd();
    }

    /**
     * adInfo must not be null, since its id is read directly. The view exists only between
     * onAdReady and closeAd for that id; otherwise onShowFailed is called.
     */
    public void openSplash(AdInfo adInfo, final AdHost adHost) {
        View tempView = mAdViewArray.get(adInfo.getId());
        if (tempView != null) {
            openAd(tempView, adInfo, adHost);
        } else {
            adInfo.onShowFailed(StringDecryptKt.decode(new byte[]{}, 206), StringDecoder.decode(new byte[]{}, 220), "", "");

        }


    }


    /**
     * 关闭广告动作
     */
    private void closeAd(String adId, AdInfo adInfo) {

        Logger.d(StringDecoder.decode(new byte[]{}, 18), StringDecoder.decode(new byte[]{}, 187));
        // The no-info path only reports CLOSE; the other path drops the cached view before firing
        // onClose.
        if (adInfo == null || adInfo.getId() == -1) {

            AdInfo.report(StringDecryptKt.decode(new byte[]{}, 174), AdInfo.AdReportType.CLOSE, adId);

        } else {
            mAdView = mAdViewArray.get(adInfo.getId());
            // After removal, openSplash for this id reports a show failure until the ad is loaded
            // again.
            mAdViewArray.remove(adInfo.getId());
            adInfo.onClose();

        }
        // This container is cleared on both paths.
        AdManager.getInstance().getContainer(StringDecryptKt.decode(new byte[]{}, 220)).removeAllViews();
        mAdView = null;
    }

    private void openAd(View tempView, AdInfo adInfo, AdHost adHost) {
        Logger.i(StringDecryptKt.decode(new byte[]{}, 0), StringDecoder.decode(new byte[]{}, 76) + (adInfo != null ? adInfo.getId() : -1));

        // The container is emptied first so a new view does not stack on an earlier one.
        AdManager.getInstance().getContainer(StringDecoder.decode(new byte[]{}, 82)).removeAllViews();
        // Without both an AdInfo and a host, the view goes full size into a container; with both,
        // the host places it.
        if (adInfo == null || adHost == null) {
            if (tempView != null) {
                // ViewGroup.addView throws if the view already has a parent, and that exception is
                // caught here so the callback does not fail.
                try {
                    AdManager.getInstance().getContainer(StringDecryptKt.decode(new byte[]{}, 193)).addView(tempView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            } else {
                Logger.i(StringDecoder.decode(new byte[]{}, 82), StringDecoder.decode(new byte[]{}, 180));
            }
        } else {
            adHost.addADView(tempView, StringDecoder.decode(new byte[]{}, 113));

        }
    }

    /**
     * Tells the game how the launch splash (the one shown without a host) goes: whether it started (20, with
     * the error's message when it did not), and that it is over (21, with its position).
     */
    private static void tellGame(AdHost adHost, int code, Object... args) {
        if (adHost == null) {
            // For example, tellGame(null, 20, false, msg) posts CallArgs(20, [false, msg]). Any
            // non-null host makes the call do nothing.
            EventBus.getDefault().post(new CallArgs(code, args));
        }
    }

    public void clearTimeOutAd(AdInfo adInfo) {


    }
}
