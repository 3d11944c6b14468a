package com.vivo.mobilead.util;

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

import com.vivo.ad.model.AdError;
import com.vivo.ic.webview.CommonWebView;
import com.vivo.mobilead.unified.base.view.VivoNativeAdContainer;
import com.vivo.mobilead.util.thread.SafeRunnable;
import com.zm.hcddj.vivo.R;

import java.util.List;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import ad.util.text.StringDecoder;
import ad.util.text.StringDecryptKt;

public class AdViewUtil {
    private static final AtomicInteger idCounter = new AtomicInteger(1);

    public static int generateViewId() {
        if (Build.VERSION.SDK_INT > 17) {
            return View.generateViewId();
        } else {
            // Fallback counter for older API levels, wrapping before the reserved ID range
            while (true) {
                int result = idCounter.get();
                int newValue = result + 1;
                if (newValue > 16777215) {
                    newValue = 1;
                }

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
            Object container = view.getTag(R.id.k7u);
            return container instanceof VivoNativeAdContainer ? (VivoNativeAdContainer)container : null;
        }
    }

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
    public static float getVisibleAreaRatio(View view) {
        if (view != null && view.isAttachedToWindow() && view.isShown()) {
            Rect rect = new Rect();
            boolean visible = view.getGlobalVisibleRect(rect);
            if (!visible) {
                return 0f;
            } else {
                int visibleArea = rect.width() * rect.height();

                int totalArea = (view).getMeasuredWidth() * ((View)view).getMeasuredHeight();

                return (float) visibleArea / totalArea;
            }
        } else {
            return 0f;
        }
    }

    public static int[] getGlobalRect(View view) {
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

    public static Drawable createButtonBackground(Context context) {
        GradientDrawable background = new GradientDrawable();
        background.setCornerRadius(DensityUtils.dip2px(context, 12f));
        background.setColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 76)));
        return background;
    }

    public static int getResourceId(String identifier) {
        if (com.vivo.mobilead.manager.g.d().i() == null || com.vivo.mobilead.manager.g.d().i().getResources() == null) {
            return 0;
        }
        Resources resources = com.vivo.mobilead.manager.g.d().i().getResources();
        String packageName = com.vivo.mobilead.manager.g.d().i().getPackageName();
        return resources.getIdentifier(identifier, StringDecryptKt.decrypt(new byte[]{}, 139), packageName);
    }

    public static com.vivo.ad.model.b getAdFromView(View view) {
        if (view == null) {
            return null;
        }else {
            int id = getResourceId(StringDecryptKt.decrypt(new byte[]{}, 180));
            if (id != 0) {
                Object data = view.getTag(id);
                if (data instanceof com.vivo.ad.model.b) {
                    return (com.vivo.ad.model.b) data;
                }
            }
        }
        return null;
    }

    public static void preloadAdLink(com.vivo.ad.model.b ad) {
        com.vivo.ad.model.j splashInfo = ad.K();
        if (splashInfo != null) {
            String link = splashInfo.c();
            if (!TextUtils.isEmpty(link)) {
                prefetchUrl(link, ad);
            }
        }
    }

    public static void preloadAdList(final List<com.vivo.ad.model.b> adList) {
        if (adList == null || adList.isEmpty()) {
            return;
        }

        ThreadUtil.executeOnCachedPool(new Runnable() {
            @Override
            public void run() {
                for (com.vivo.ad.model.b ad : adList) {
                    if (ad == null) {
                        continue;
                    }

                    com.vivo.ad.model.d secondaryAction = ad.b();
                    if (secondaryAction != null && secondaryAction.s()) {
                        if (com.vivo.mobilead.g.c.b().h(secondaryAction.i())) {
                            continue;
                        }

                        String url = secondaryAction.i();

                        com.vivo.mobilead.h.a_2 params = new com.vivo.mobilead.h.a_2(url, null);
                        com.vivo.mobilead.h.b request = new com.vivo.mobilead.h.b(params);

                        try {
                            request.a();

                        } catch (com.vivo.mobilead.h.c e) {
                            Logger.logThrowable(e);
                        }
                    }
                }
            }
        });
    }

    private static void prefetchUrl(final String url, final com.vivo.ad.model.b adModel) {
        if (adModel.B()) {
            com.vivo.mobilead.util.o1.a.b.b().a(url);
        } else {
            ThreadUtil.executeOnCachedPool(new SafeRunnable() {
                @Override
                public void safelyRun() {
                    Future take = ThreadUtil.submit(new com.vivo.mobilead.h.r(StringDecryptKt.decrypt(new byte[]{}, 60), url, null));
                    try {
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

    public static boolean isViewVisibleEnough(View view, int thresholdPercent) {
        if (view == null || !view.isAttachedToWindow() || !view.isShown()) {
            return false;
        }

        Rect rect = new Rect();
        view.getLocalVisibleRect(rect);

        int visibleWidth = rect.width();
        int visibleHeight = rect.height();

        float viewWidth = (float)view.getMeasuredWidth();
        float viewHeight = (float)view.getMeasuredHeight();

        int widthPercent = Math.round(visibleWidth / viewWidth * 100);
        int heightPercent = Math.round(visibleHeight / viewHeight * 100);

        return widthPercent >= thresholdPercent && heightPercent >= thresholdPercent;
    }

    public static void startTimedRequest(com.vivo.ad.model.b adModel, String adLink, long timeoutMs, com.vivo.mobilead.h.n requestListener) {
        if (!TextUtils.isEmpty(adLink) && requestListener != null) {
            ThreadUtil.executeOnCachedPool(new TimedAdRequest(adModel, adLink, requestListener, timeoutMs));
        }
    }

    @SuppressLint({"JavascriptInterface"})
    public static CommonWebView createWebView(Context context, com.vivo.ad.model.b ad, String url, String adSourceType, com.vivo.mobilead.unified.base.callback.j listener) {
        com.vivo.mobilead.unified.base.view.e0.z.c lightbrws_view = new com.vivo.mobilead.unified.base.view.e0.z.c(context);
        lightbrws_view.a(ad, adSourceType);
        lightbrws_view.loadUrl(url);
        lightbrws_view.setLightComponentsListener(listener);
        return lightbrws_view;
    }

    public static void performAdRequest(final com.vivo.ad.model.b adModel, final com.vivo.mobilead.h.n requestListener) {
        if (adModel != null && !TextUtils.isEmpty(adModel.f())) {
            ThreadUtil.executeOnCachedPool(new SafeRunnable() {
                @Override
                public void safelyRun() {
                    String slotId, appId;
                    int code;
                    appId = adModel.e();
                    slotId = adModel.f();
                    Future take;
                    take = ThreadUtil.submit(new com.vivo.mobilead.h.r(appId, slotId, null));
                    try {
                        code = (Integer) take.get(800, TimeUnit.MILLISECONDS);
                        Logger.logDebug(StringDecoder.decode(new byte[]{}, 138), StringDecryptKt.decrypt(new byte[]{}, 166) + code);
                        if (null != requestListener) {
                            if (0 == code) {
                                TaskExecutor.getInstance().execute(new SafeRunnable() {
                                    @Override
                                    public void safelyRun() {
                                        requestListener.a();
                                    }
                                });
                            } else {
                                TaskExecutor.getInstance().execute(new SafeRunnable() {
                                    @Override
                                    public void safelyRun() {
                                        String extraText = adModel.e0();
                                        int[] weights = adModel.X();
                                        String message = StringDecoder.decode(new byte[]{}, 241);
                                        AdError error = new AdError(402122, message, extraText, weights);
                                        error.setADID(adModel.e());
                                        requestListener.a(error);
                                    }
                                });
                            }
                        }
                    } catch (Exception e) {
                        if (null != requestListener) {
                            String extraText = adModel.e0();
                            int[] weights = adModel.X();
                            AdError error = new AdError(402122, StringDecoder.decode(new byte[]{}, 72), extraText, weights);
                            error.setADID(adModel.e());
                            TaskExecutor.getInstance().execute(new SafeRunnable() {
                                @Override
                                public void safelyRun() {
                                    requestListener.a(error);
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
                TaskExecutor.getInstance().execute(new SafeRunnable() {
                    @Override
                    public void safelyRun() {
                        requestListener.a(new AdError(402122, StringDecryptKt.decrypt(new byte[]{}, 163), (String) null, (int[]) null));
                    }
                });
            }
        }
    }

    public static com.vivo.mobilead.unified.base.view.e0.p createAnimatedGuide(com.vivo.ad.model.b ad, Context context, com.vivo.mobilead.unified.base.callback.m adClickListener, int scene) {
        com.vivo.mobilead.unified.base.view.e0.p animatedGuide = com.vivo.mobilead.unified.base.view.e0.p.a(context);
        animatedGuide.setScene(scene);
        animatedGuide.a(ad);
        float startValue = -DensityUtils.dip2px(context, 80.0F);
        float endValue = DensityUtils.dip2px(context, 51.0F);
        float[] values = new float[]{startValue, endValue};
        ObjectAnimator animator = ObjectAnimator.ofFloat(animatedGuide, StringDecryptKt.decrypt(new byte[]{}, 211), values);
        animator.setDuration(1200L);
        animator.start();
        animatedGuide.setBtnClick(adClickListener);
        return animatedGuide;
    }

    public static Drawable createCardBackground(Context context) {
        GradientDrawable background = new GradientDrawable();
        background.setCornerRadius(DensityUtils.dip2px(context, 16f));
        background.setColor(Color.WHITE);
        return background;
    }

    public static void preloadMaterials(com.vivo.ad.model.b ad) {
        if (!TextUtils.isEmpty(ad.Z())) {
            prefetchUrl(ad.Z(), ad);
        }

        com.vivo.ad.model.j splashInfo = ad.K();
        if (splashInfo != null && !TextUtils.isEmpty(splashInfo.c())) {
            prefetchUrl(splashInfo.c(), ad);
        }

        com.vivo.ad.model.j nativeInfo = ad.V();
        if (nativeInfo != null && !TextUtils.isEmpty(nativeInfo.c())) {
            prefetchUrl(nativeInfo.c(), ad);
        }

        com.vivo.ad.model.l0 dealInfo = ad.f0();
        if (dealInfo != null && !TextUtils.isEmpty(dealInfo.d())) {
            prefetchUrl(dealInfo.d(), ad);
        }

        if (!TextUtils.isEmpty(ad.f())) {
            prefetchUrl(ad.f(), ad);
        }
    }

    public static void removeTaggedView(ViewGroup container) {
        if (container != null) {
            View taggedView = container.findViewWithTag(StringDecoder.decode(new byte[]{}, 226));
            if (taggedView != null) {
                container.removeView(taggedView);
            }
        }
    }

}
