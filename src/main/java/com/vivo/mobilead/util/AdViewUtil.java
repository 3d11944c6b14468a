/*
 * Static helpers for ad views cover ID generation, visibility measurement, looking up ads and
 * containers through view tags, background drawables, and background prefetch and tracking
 * requests. Request helpers move work onto ThreadUtil's cached pool and submit a TrackingTask.
 * They wait on its Future for a bounded time, then post any listener callback to the main thread
 * through MainThread.runOrPost. Visibility helpers return 0 or false for null, detached or hidden
 * views before measuring anything, so callers may pass views at any lifecycle stage. Requests with
 * a caller-chosen timeout are handed to TimedAdRequest.
 */
package com.vivo.mobilead.util;

import app.activity.tracking.MainThread;
import app.ui.text.TextViewHelper;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.vivo.ad.model.AdActionInfo;
import com.vivo.ad.model.AdAppInfo;
import com.vivo.ad.model.AdError;
import com.vivo.ad.model.AdItem;
import com.vivo.ad.model.AdModel;
import com.vivo.ic.webview.CommonWebView;
import com.vivo.mobilead.cache3.DiskCache;
import com.vivo.mobilead.manager.AdManager;
import com.vivo.mobilead.request.HttpRequest;
import com.vivo.mobilead.request.HttpRequest2;
import com.vivo.mobilead.request.RequestException;
import com.vivo.mobilead.request.TrackingListener;
import com.vivo.mobilead.request.TrackingTask;
import com.vivo.mobilead.unified.base.callback.AdClickListener;
import com.vivo.mobilead.unified.base.callback.LightComponentsListener;
import com.vivo.mobilead.unified.base.view.AdGuideView;
import com.vivo.mobilead.unified.base.view.VivoNativeAdContainer;
import com.vivo.mobilead.unified.base.view.overlay.AdWebView;
import com.vivo.mobilead.util.async.ImageLoader;
import com.vivo.mobilead.util.thread.SafeRunnable;
import com.zm.hcddj.vivo.R;

import java.util.List;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import ad.util.text.StringDecoder;
import ad.util.text.StringDecryptKt;

public class AdViewUtil {
    /**
     * Next ID to hand out on older platforms. It starts at 1 and is shared by every caller, so it
     * is only advanced through compare-and-set.
     */
    private static final AtomicInteger idCounter = new AtomicInteger(1);

    public static int generateViewId() {
        // Above API 17 the framework generator is used, so the counter below is only touched on
        // API 17 and earlier.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return View.generateViewId();
        } else {
            // Fallback counter for older API levels, wrapping before the reserved ID range
            while (true) {
                int result = idCounter.get();
                int newValue = result + 1;
                // Past 16777215 the counter rolls back to 1. For example, a counter holding
                // 16777215 returns that value and stores 1 for the next caller.
                if (newValue > 16777215) {
                    newValue = 1;
                }

                // If another thread moved the counter between the read and this swap, the swap
                // fails and the loop retries with the fresh value, so two callers never get the
                // same ID.
                if (idCounter.compareAndSet(result, newValue)) {
                    return result;
                }
            }
        }
    }

    public static ViewGroup getAdContainer(View view) {
        if (view == null) {
            return null;
        } else {
            // Only a tag that is a VivoNativeAdContainer counts; any other tag object, or no tag,
            // gives null.
            Object container = view.getTag(R.id.k7u);
            return container instanceof VivoNativeAdContainer ? (VivoNativeAdContainer)container : null;
        }
    }

    /**
     * Returns the smaller of the rounded visible-width and visible-height percentages, measured
     * against the laid-out size. For example, a 1000x500 view with 800x500 visible gives 80 and
     * 100, so the result is 80.
     */
    public static int getVisiblePercent(View view) {
        if (view != null && view.isAttachedToWindow() && view.isShown()) {
            Rect rect = new Rect();
            boolean localVisible = view.getLocalVisibleRect(rect);
            if (!localVisible) {
                return 0;
            } else {
                int visibleWidth = rect.width();
                int visibleHeight = rect.height();
                float viewWidth = (float)view.getWidth();
                float viewHeight = (float)view.getHeight();
                // A zero-width or zero-height view would divide by zero, so it reports 0 instead.
                if (viewWidth != 0.0F && viewHeight != 0.0F) {
                    int widthPercent = Math.round((float)visibleWidth / viewWidth * 100.0F);
                    int heightPercent = Math.round((float)visibleHeight / viewHeight * 100.0F);
                    return Math.min(widthPercent, heightPercent);
                } else {
                    return 0;
                }
            }
        } else {
            return 0;
        }
    }
    /**
     * Ratio of the on-screen visible area to the measured area. For example, 400x300 visible out
     * of 400x600 measured gives 0.5.
     */
    public static float getVisibleAreaRatio(View view) {
        if (view != null && view.isAttachedToWindow() && view.isShown()) {
            Rect rect = new Rect();
            boolean visible = view.getGlobalVisibleRect(rect);
            if (!visible) {
                return 0f;
            } else {
                int visibleArea = rect.width() * rect.height();

                // Uses the measured size, while getVisiblePercent uses the laid-out width and
                // height.
                int totalArea = view.getMeasuredWidth() * view.getMeasuredHeight();

                return (float) visibleArea / totalArea;
            }
        } else {
            return 0f;
        }
    }

    /**
     * Returns left, top, right and bottom of the view's on-screen visible rectangle in that order;
     * a null view fills all four slots with -999 as a marker.
     */
    public static int[] getViewBounds(View view) {
        int[] location = new int[4];
        Rect rect = new Rect();
        if (view == null) {
            location[0] = location[1] = location[2] = location[3] = -999;
            return location;
        }
        view.getGlobalVisibleRect(rect);

        location[0] = rect.left;
        location[1] = rect.top;
        location[2] = rect.right;
        location[3] = rect.bottom;

        return location;
    }

    /**
     * Background with 12dp rounded corners and a fill colour parsed from a decoded string;
     * Color.parseColor throws if that string is not a colour it accepts.
     */
    public static Drawable createButtonBackground(Context context) {
        GradientDrawable background = new GradientDrawable();
        background.setCornerRadius(TextViewHelper.dpToPx(context, 12f));
        background.setColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 76)));
        return background;
    }

    /**
     * Resolves a resource ID by name within the app's own package, using the context held by
     * AdManager. It returns 0 when that context or its resources are missing, the same value
     * getIdentifier gives for an unknown name.
     */
    public static int getResourceId(String identifier) {
        if (AdManager.getInstance().getContext() == null || AdManager.getInstance().getContext().getResources() == null) {
            return 0;
        }
        Resources resources = AdManager.getInstance().getContext().getResources();
        String packageName = AdManager.getInstance().getContext().getPackageName();
        return resources.getIdentifier(identifier, StringDecryptKt.decrypt(new byte[]{}, 139), packageName);
    }

    public static AdModel getAdFromView(View view) {
        if (view == null) {
            return null;
        }else {
            // The tag key is resolved by resource name at runtime. A missing resource (ID 0) skips
            // the tag lookup and gives null, as does a tag that is not an AdModel.
            int id = getResourceId(StringDecryptKt.decrypt(new byte[]{}, 180));
            if (id != 0) {
                Object data = view.getTag(id);
                if (data instanceof AdModel) {
                    return (AdModel) data;
                }
            }
        }
        return null;
    }

    /**
     * Prefetches only the primary action URL. The ad is dereferenced without a null check, so
     * callers must pass a non-null ad.
     */
    public static void preloadAdLink(AdModel ad) {
        AdActionInfo splashInfo = ad.getPrimaryAction();
        if (splashInfo != null) {
            String link = splashInfo.getActionUrl();
            if (!TextUtils.isEmpty(link)) {
                prefetchUrl(link, ad);
            }
        }
    }

    /**
     * Downloads every enabled splash image inside one background task, one after another in list
     * order; null entries are skipped.
     */
    public static void preloadAdList(final List<AdModel> adList) {
        if (adList == null || adList.isEmpty()) {
            return;
        }

        ThreadUtil.executeOnCachedPool(new Runnable() {
            @Override
            public void run() {
                for (AdModel ad : adList) {
                    if (ad == null) {
                        continue;
                    }

                    AdItem secondaryAction = ad.getSplashInfo();
                    if (secondaryAction != null && secondaryAction.isEnabled()) {
                        // Images already in the disk cache are not downloaded again.
                        if (DiskCache.getInstance().containsImage(secondaryAction.getImage())) {
                            continue;
                        }

                        String url = secondaryAction.getImage();

                        HttpRequest2 params = new HttpRequest2(url, null);
                        HttpRequest request = new HttpRequest(params);

                        // A failed download is logged and the loop carries on with the next ad.
                        try {
                            request.execute();

                        } catch (RequestException e) {
                            Logger.logThrowable(e);
                        }
                    }
                }
            }
        });
    }

    /**
     * When the ad's manager flag is set, the URL goes through the image loader. Otherwise a
     * TrackingTask runs on the pool, and its result code is only logged, with zero and non-zero
     * codes logged differently.
     */
    private static void prefetchUrl(final String url, final AdModel adModel) {
        if (adModel.isManagerEnabled()) {
            ImageLoader.getInstance().loadImage(url);
        } else {
            ThreadUtil.executeOnCachedPool(new SafeRunnable() {
                @Override
                public void safelyRun() {
                    Future take = ThreadUtil.submit(new TrackingTask(StringDecryptKt.decrypt(new byte[]{}, 60), url, null));
                    try {
                        // Waits at most 800 ms. A timeout or task failure lands in the catch, is
                        // only logged, and is never reported to the caller.
                        int result = (Integer) take.get(800, TimeUnit.MILLISECONDS);
                        Logger.logDebug(StringDecryptKt.decrypt(new byte[]{}, 45), StringDecryptKt.decrypt(new byte[]{}, 233) + result);
                        if (result != 0) {
                            Logger.logDebug(StringDecoder.decode(new byte[]{}, 151), StringDecryptKt.decrypt(new byte[]{}, 176));
                        } else {
                            Logger.logDebug(StringDecoder.decode(new byte[]{}, 233), StringDecryptKt.decrypt(new byte[]{}, 159));
                        }
                    } catch (Exception e) {
                        Logger.logDebug(StringDecryptKt.decrypt(new byte[]{}, 95), StringDecoder.decode(new byte[]{}, 222));
                    }
                }
            });
        }
    }

    /**
     * Unlike getVisiblePercent, both percentages must reach the threshold, and measured sizes are
     * used. For example, a threshold of 50 with 60% width and 40% height visible gives false.
     */
    public static boolean isViewVisibleEnough(View view, int thresholdPercent) {
        if (view == null || !view.isAttachedToWindow() || !view.isShown()) {
            return false;
        }

        Rect rect = new Rect();
        if (!view.getLocalVisibleRect(rect)) {
            return false;
        }

        int visibleWidth = rect.width();
        int visibleHeight = rect.height();

        float viewWidth = (float)view.getMeasuredWidth();
        float viewHeight = (float)view.getMeasuredHeight();

        int widthPercent = Math.round(visibleWidth / viewWidth * 100);
        int heightPercent = Math.round(visibleHeight / viewHeight * 100);

        return widthPercent >= thresholdPercent && heightPercent >= thresholdPercent;
    }

    public static void startTimedRequest(AdModel adModel, String adLink, long timeoutMs, TrackingListener requestListener) {
        // An empty link or a null listener makes this a no-op, and no callback is ever made.
        // Otherwise TimedAdRequest carries out the whole request, including the timeout, on the
        // cached pool.
        if (!TextUtils.isEmpty(adLink) && requestListener != null) {
            ThreadUtil.executeOnCachedPool(new TimedAdRequest(adModel, adLink, requestListener, timeoutMs));
        }
    }

    @SuppressLint({"JavascriptInterface"})
    public static CommonWebView createWebView(Context context, AdModel ad, String url, String adSourceType, LightComponentsListener listener) {
        // The ad and source type are bound before the URL starts loading, and the listener is
        // attached last.
        AdWebView lightbrws_view = new AdWebView(context);
        lightbrws_view.loadAd(ad, adSourceType);
        lightbrws_view.loadUrl(url);
        lightbrws_view.setLightComponentsListener(listener);
        return lightbrws_view;
    }

    /**
     * Sends a tracking request to the ad's target URL and reports on the main thread. Code 0 gives
     * onSuccess; a non-zero code, a timeout or an error gives a 402122 failure. A null ad or empty
     * target URL fails at once with a 402122 error carrying no token or weights.
     */
    public static void performAdRequest(final AdModel adModel, final TrackingListener requestListener) {
        if (adModel != null && !TextUtils.isEmpty(adModel.getTargetUrl())) {
            ThreadUtil.executeOnCachedPool(new SafeRunnable() {
                @Override
                public void safelyRun() {
                    String slotId, appId;
                    int code;
                    appId = adModel.getAdId();
                    slotId = adModel.getTargetUrl();
                    Future take;
                    take = ThreadUtil.submit(new TrackingTask(appId, slotId, null));
                    try {
                        // Blocks the pool thread for up to 800 ms; the unboxing assumes the task
                        // yields an Integer.
                        code = (Integer) take.get(800, TimeUnit.MILLISECONDS);
                        Logger.logDebug(StringDecoder.decode(new byte[]{}, 138), StringDecryptKt.decrypt(new byte[]{}, 166) + code);
                        if (null != requestListener) {
                            if (0 == code) {
                                MainThread.runOrPost(new SafeRunnable() {
                                    @Override
                                    public void safelyRun() {
                                        requestListener.onSuccess();
                                    }
                                });
                            } else {
                                MainThread.runOrPost(new SafeRunnable() {
                                    @Override
                                    public void safelyRun() {
                                        String extraText = adModel.getToken();
                                        int[] weights = adModel.getWeights();
                                        String message = StringDecoder.decode(new byte[]{}, 241);
                                        AdError error = new AdError(402122, message, extraText, weights);
                                        error.setADID(adModel.getAdId());
                                        requestListener.onFailure(error);
                                    }
                                });
                            }
                        }
                    } catch (Exception e) {
                        // With a listener, the failure is posted and the method returns; the
                        // exception is logged only when there is no listener.
                        if (null != requestListener) {
                            String extraText = adModel.getToken();
                            int[] weights = adModel.getWeights();
                            AdError error = new AdError(402122, StringDecoder.decode(new byte[]{}, 72), extraText, weights);
                            error.setADID(adModel.getAdId());
                            MainThread.runOrPost(new SafeRunnable() {
                                @Override
                                public void safelyRun() {
                                    requestListener.onFailure(error);
                                }
                            });
                            return;
                        }
                        String errorMsg = StringDecryptKt.decrypt(new byte[]{}, 239) + e.getMessage();
                        Logger.logError(StringDecoder.decode(new byte[]{}, 154), errorMsg);
                    }
                }
            });
        } else {
            if (requestListener != null) {
                MainThread.runOrPost(new SafeRunnable() {
                    @Override
                    public void safelyRun() {
                        requestListener.onFailure(new AdError(402122, StringDecryptKt.decrypt(new byte[]{}, 163), (String) null, (int[]) null));
                    }
                });
            }
        }
    }

    public static AdGuideView createAnimatedGuide(AdModel ad, Context context, AdClickListener adClickListener, int scene) {
        AdGuideView animatedGuide = AdGuideView.create(context);
        animatedGuide.setScene(scene);
        animatedGuide.setAd(ad);
        // The guide starts animating at once: the animated property goes from -80dp to 51dp over
        // 1.2 s. The click listener is attached after the animation has started.
        float startValue = -TextViewHelper.dpToPx(context, 80.0F);
        float endValue = TextViewHelper.dpToPx(context, 51.0F);
        float[] values = new float[]{startValue, endValue};
        ObjectAnimator animator = ObjectAnimator.ofFloat(animatedGuide, StringDecryptKt.decrypt(new byte[]{}, 211), values);
        animator.setDuration(1200L);
        animator.start();
        animatedGuide.setBtnClick(adClickListener);
        return animatedGuide;
    }

    /**
     * White card background with 16dp corners. A new drawable is built on every call, so callers
     * may change one without affecting others.
     */
    public static Drawable createCardBackground(Context context) {
        GradientDrawable background = new GradientDrawable();
        background.setCornerRadius(TextViewHelper.dpToPx(context, 16f));
        background.setColor(Color.WHITE);
        return background;
    }

    /**
     * Prefetches up to five URLs in this order: logo, primary action, secondary action, deal icon
     * and target URL. Each non-empty URL goes through prefetchUrl on its own. The ad must be
     * non-null.
     */
    public static void preloadMaterials(AdModel ad) {
        if (!TextUtils.isEmpty(ad.getLogoUrl())) {
            prefetchUrl(ad.getLogoUrl(), ad);
        }

        AdActionInfo splashInfo = ad.getPrimaryAction();
        if (splashInfo != null && !TextUtils.isEmpty(splashInfo.getActionUrl())) {
            prefetchUrl(splashInfo.getActionUrl(), ad);
        }

        AdActionInfo nativeInfo = ad.getSecondaryAction();
        if (nativeInfo != null && !TextUtils.isEmpty(nativeInfo.getActionUrl())) {
            prefetchUrl(nativeInfo.getActionUrl(), ad);
        }

        AdAppInfo dealInfo = ad.getDealInfo();
        if (dealInfo != null && !TextUtils.isEmpty(dealInfo.getIconUrl())) {
            prefetchUrl(dealInfo.getIconUrl(), ad);
        }

        if (!TextUtils.isEmpty(ad.getTargetUrl())) {
            prefetchUrl(ad.getTargetUrl(), ad);
        }
    }

    public static void removeTaggedView(ViewGroup container) {
        if (container != null) {
            // Searches the container's hierarchy for a view tagged with a fixed decoded string and
            // removes it from the container. A null container or no match does nothing.
            View taggedView = container.findViewWithTag(StringDecoder.decode(new byte[]{}, 226));
            if (taggedView != null) {
                container.removeView(taggedView);
            }
        }
    }

}
