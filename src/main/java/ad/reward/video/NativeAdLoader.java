/*
 * Loads native ads through the SDK and binds host views so the SDK can track them. loadAD may
 * delay the very first request until 3 seconds after SDK init, then loadNativeAD starts a request
 * answered by a new NativeAdLoadListener. That listener fills mNativeBeans, and
 * NativeAdRegisterCallback later calls registerView. registerView wraps the host view in the SDK
 * container and registers clicks and, for video, the media view. One video view is tracked for all
 * ads; the lifecycle callback, onPause, onDestroy and closeMsg pause, restart or release it.
 */
package ad.reward.video;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.vivo.ad.nativead.NativeResponse;
import com.vivo.mobilead.nativead.NativeAdParams;
import com.vivo.mobilead.nativead.VivoNativeAd;
import com.vivo.mobilead.unified.base.annotation.NonNull;
import com.vivo.mobilead.unified.base.view.NativeVideoView;
import com.vivo.mobilead.unified.base.view.VivoNativeAdContainer;
import com.zm.hcddj.vivo.R;

import java.util.ArrayList;
import java.util.List;

import app.sdk.bridge.AppSdk;
import ad.util.log.Logger;
import app.activity.tracking.MainThread;
import app.ads.view.helper.VivoAdInitializer;
import ad.event.AdInfo;
import ad.event.AdManager;
import adsdk.ad.core.item.AdBaseItem;
import ad.util.text.StringDecoder;
import ad.util.text.StringDecryptKt;

public class NativeAdLoader {
    private static final String TAG = null;
    /**
     * Set by the layout check in registerView; decides whether onResume pauses the video before
     * starting it.
     */
    public boolean isQQVideo;
    /**
     * Loaded items keyed by ad id; filled by NativeAdLoadListener and removed on close or timeout.
     */
    SparseArray<AdBaseItem> mNativeBeans = new SparseArray<>();
    /**
     * Ad views keyed by ad id; detached and removed on timeout, and removed on close.
     */
    SparseArray<View> mNativeViews = new SparseArray<>();
    /**
     * AdInfo per ad id, stored only when a video view is registered.
     */
    private SparseArray<AdInfo> msgParams = new SparseArray<>();
    private boolean isFirstTime = true;
    private int plaqueWidth = -1;
    /**
     * Single slot for the video view; each video registration overwrites the previous one.
     */
    private NativeVideoView tVideoView;
    /**
     * Activity captured at the last registerView, used to match resume events.
     */
    private Activity currentActivity;

    public NativeAdLoader() {
        // Each loader registers its own callbacks on the application, and nothing here unregisters
        // them.
        AppSdk.getInstance().getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(@NonNull Activity activity, Bundle bundle) {

            }

            @Override
            public void onActivityStarted(@NonNull Activity activity) {

            }

            @Override
            public void onActivityResumed(@NonNull Activity activity) {
                // Only a resume of the activity captured at registration restarts the video; all
                // other activities are ignored.
                if (currentActivity == null || currentActivity != activity) {
                    return;
                }
                onResume();
            }

            @Override
            public void onActivityPaused(@NonNull Activity activity) {

            }

            @Override
            public void onActivityStopped(@NonNull Activity activity) {

            }

            @Override
            public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle bundle) {

            }

            @Override
            public void onActivityDestroyed(@NonNull Activity activity) {

            }
        });
    }

    final void registerView(ViewGroup nativeAdView, List<View> clicks, final AdInfo adInfo, ViewGroup.LayoutParams layoutParams, AdBaseItem adBaseItem) {
        final NativeResponse nativeResponse = (NativeResponse) adBaseItem.getNativeResponse();
        // Without a response there is nothing to register, so a render failure is reported and the
        // view is left untouched.
        if (nativeResponse == null) {
            adInfo.reportRenderFailure(StringDecoder.decode(new byte[]{}, 134), StringDecoder.decode(new byte[]{}, 34), "", "");
            return;
        }
        currentActivity = AdManager.instance().getTopActivity();
        final VivoNativeAdContainer clickContainer = new VivoNativeAdContainer(AppSdk.getInstance().getApplication());
        // The vivo SDK only tracks views placed inside its own container
        ViewGroup parent = (ViewGroup) nativeAdView.getParent();
        // If the host view has a parent, the container takes the view's place in that parent and
        // wraps it. Otherwise the view's children move into the container, which is added back
        // into the view.
        if (parent != null) {
            // Explicit params win; otherwise the view's current params are kept so the container
            // fills the same slot.
            final ViewGroup.LayoutParams cloneParams = layoutParams == null ? nativeAdView.getLayoutParams() : layoutParams;
            parent.removeView(nativeAdView);
            parent.addView(clickContainer, cloneParams);

            clickContainer.addView(nativeAdView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        } else {
            // Children are collected first because removing them while indexing would shift the
            // remaining indexes.
            List<View> views = new ArrayList<>();
            List<ViewGroup.LayoutParams> childParams = new ArrayList<>();
            for (int i = 0; i < nativeAdView.getChildCount(); i++) {
                views.add(nativeAdView.getChildAt(i));
                childParams.add(nativeAdView.getChildAt(i).getLayoutParams());
            }
            for (int i = 0; i < views.size(); i++) {
                try {
                    View child = views.get(i);
                    nativeAdView.removeView(child);
                    clickContainer.addView(child, childParams.get(i));

                } catch (Exception e) {
                    Logger.e(StringDecoder.decode(new byte[]{}, 88), StringDecryptKt.decrypt2(new byte[]{}, 146) + e.getMessage());
                }
            }
            FrameLayout.LayoutParams layoutParam = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParam.gravity = Gravity.CENTER;
            nativeAdView.addView(clickContainer, layoutParam);
        }
        // Only the video render type registers a media view; every other type registers the
        // container alone.
        if (StringDecryptKt.decrypt2(new byte[]{}, 233).equals(adBaseItem.getRenderType())) {
            final NativeVideoView videoView = (NativeVideoView) adBaseItem.getMediaView();
            if (videoView != null) {
                tVideoView = videoView;
                // One-shot listener that removes itself on the first layout pass. It then sets
                // isQQVideo from the class name of the container's first child, but only when the
                // R.id.jx2 view is present.
                videoView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        videoView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        View image = clickContainer.findViewById(R.id.jx2);
                        if (clickContainer.getChildCount() > 0 && image != null) {
                            String viewClassName = ((ViewGroup) clickContainer.getChildAt(0)).getClass().getName();
                            if (viewClassName.contains(StringDecoder.decode(new byte[]{}, 173))) {
                                isQQVideo = true;
                            } else {
                                isQQVideo = false;
                            }
                        }
                    }
                });
                msgParams.put(adInfo.getAdId(), adInfo);
                // The container serves as both the ad view and the click view; the clicks list is
                // not used.
                nativeResponse.registerView(clickContainer, clickContainer, videoView);
            } else {
                nativeResponse.registerView(clickContainer, clickContainer);
            }
        } else {
            nativeResponse.registerView(clickContainer, clickContainer);
        }
    }

    /**
     * Removes all per-ad state for a timed-out ad: cached item, stored AdInfo, and the view, which
     * is detached before removal.
     */
    public void clearTimeOutAd(AdInfo adInfo) {
        int adId = adInfo.getAdId();
        mNativeBeans.remove(adId);
        msgParams.remove(adId);
        AdManager.detachView(mNativeViews.get(adId));
        mNativeViews.remove(adInfo.getAdId());
    }

    public void closeMsg(AdInfo adInfo) {
        // The adInfo argument is ignored; this always acts on the single tracked video. Clearing
        // the slot makes repeat calls skip the release.
        if (tVideoView != null) {
            tVideoView.pause();
            tVideoView.release();
            tVideoView = null;
            Logger.i(StringDecoder.decode(new byte[]{}, 101), StringDecryptKt.decrypt2(new byte[]{}, 207));
        }
        isQQVideo = false;
    }

    public void loadAD(final AdInfo adInfo) {
        Logger.i(StringDecryptKt.decrypt2(new byte[]{}, 26), StringDecoder.decode(new byte[]{}, 227) + adInfo.getAdId() + StringDecryptKt.decrypt2(new byte[]{}, 165) + adInfo.getPlatform());
        // Only the first call can be delayed, and the flag is cleared before scheduling, so later
        // calls load at once. For example, a first call 1200 ms after init waits 1800 ms. A gap of
        // 3000 ms or more, or of zero or less, loads immediately.
        if (isFirstTime) {
            Logger.d(StringDecryptKt.decrypt2(new byte[]{}, 140), StringDecoder.decode(new byte[]{}, 31));
            isFirstTime = false;
            long initTime = VivoAdInitializer.getInstance().getInitTime();
            long gameTime = System.currentTimeMillis() - initTime;
            long waitTime = gameTime;
            // The first load waits until 3 seconds have passed since SDK init
            if (waitTime < 3000 && waitTime > 0) {
                MainThread.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Logger.d(StringDecryptKt.decrypt2(new byte[]{}, 171), StringDecryptKt.decrypt2(new byte[]{}, 248));
                        loadNativeAD(adInfo);
                    }
                }, 3000 - waitTime);
                return;
            }
        }
        loadNativeAD(adInfo);
    }

    public void loadNativeAD(final AdInfo adInfo) {
        // Returns without loading when this request parameter matches a fixed value.
        if (TextUtils.equals(adInfo.getParam(StringDecoder.decode(new byte[]{}, 38)), StringDecoder.decode(new byte[]{}, 30))) {
            return;
        }
        Logger.i(StringDecoder.decode(new byte[]{}, 33), StringDecryptKt.decrypt2(new byte[]{}, 9) + adInfo.getAdId() + StringDecoder.decode(new byte[]{}, 178) + adInfo.getPlatform());
        NativeAdParams adParams = new NativeAdParams.Builder(adInfo.getCodeId()).build();
        // A fresh listener per request ties the SDK response back to this AdInfo and loader.
        VivoNativeAd vivoNativeAd = new VivoNativeAd(AppSdk.getInstance().getCurrentActivity(), adParams, new NativeAdLoadListener(this, adInfo));
        vivoNativeAd.loadAd();
    }

    public void onDestroy() {
        // Releases without pausing and leaves the field set.
        if (this.tVideoView != null) {
            tVideoView.release();
            isQQVideo = false;
        }
    }

    public void onPause() {
        if (tVideoView != null) {
            Logger.i(StringDecryptKt.decrypt2(new byte[]{}, 63), StringDecryptKt.decrypt2(new byte[]{}, 88));
            tVideoView.pause();
        }
    }

    /**
     * If isQQVideo is false, the video is paused before start; otherwise it is started directly.
     * Any error is printed and swallowed.
     */
    public void onResume() {
        if (tVideoView != null) {
            Logger.i(StringDecryptKt.decrypt2(new byte[]{}, 184), StringDecoder.decode(new byte[]{}, 237) + isQQVideo);
            try {
                if (!isQQVideo) {
                    tVideoView.pause();
                }
                tVideoView.start();
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }
}
