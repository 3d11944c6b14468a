/*
 * Controls one splash ad through a shared PayOrder. Setters store the payload, callbacks,
 * listener, type and placement on the order. Getters read the order's RequestParams and fall back
 * to -1, an empty string, array or map, or false when no parameters exist. The show entry points
 * funnel into showInternal or showCore. showInternal validates the call, then either passes a
 * failure code to handleFailure or hands the container to the reporter and starts the ticker. On
 * first launch, handleFailure notifies the result callback on the main thread and runs cleanup,
 * which resets every collaborator and the order.
 */
package splash.ad.view;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.HashMap;
import java.util.Map;

import ad.sdk.core.api.callback.ErrorEvent;
import ad.sdk.core.api.callback.ResultCallback;
import ad.sdk.core.api.controller.AdController;
import ad.sdk.core.api.impl.config.ShowHistory;
import ad.sdk.core.api.impl.placement.PlacementStore;
import ad.sdk.core.api.impl.registry.RenroNix;
import ad.sdk.core.api.impl.request.ReportRequest;
import ad.sdk.core.api.impl.request.RequestParams;
import ad.sdk.core.api.impl.type.AdType;
import app.activity.tracking.AppLogger;
import ad.sdk.core.api.impl.util.EventTracker;
import app.activity.tracking.MainThread;
import app.activity.tracking.StatusChecks;
import ad.sdk.core.api.impl.view.listener.AdListener;
import ad.sdk.core.api.impl.view.listener.ResultListener;
import ad.sdk.core.api.listener.AdLoadListener;
import ad.sdk.core.api.log.ErrorLogger;
import ad.sdk.core.base.callback.LoadCallback;

public class SplashAd implements
        ResultListener<ReportRequest>, AdController, AdListener {
    public static final String TAG = SplashAd.class.getSimpleName();

    static {
        // Registration with RenroNix under AdType.SPLASH runs once, when the class is first
        // initialized, before any instance exists.
        RenroNix.getInstance().register(AdType.SPLASH);
    }

    public static boolean enabled = true;
    /**
     * Most methods dereference this order without a null check, so it has to be set before any
     * call.
     */
    public PayOrder order;
    public AdPresenter presenter;
    public AdEventReporter reporter;
    public Logger logger;
    public MainHandler mainHandler;
    public Ticker ticker;
    public ResultCache resultCache;
    public SplashSettings settings;
    public boolean debugEnabled;

    @Override
    public void setData(byte[] bytes) {
        // Null or empty arrays are ignored, so an earlier payload is kept rather than cleared.
        if (bytes != null && bytes.length > 0) {
            order.payload = bytes;
        }
    }

    @Override
    public void setFlag(final int flag) {
        RequestParams mParams = order.getParams();
        if (mParams != null) {
            EventTracker.track(mParams.getAdId(), flag);
        }
    }

    @Override
    public void release() {
        // Uses a new AdPresenter rather than the presenter field, and runs attach, start and
        // finish in that order within one call.
        AdPresenter splashPresenter = new AdPresenter();
        splashPresenter.attach(order, this);
        splashPresenter.start();
        splashPresenter.finish();
    }

    public String[] getTags() {
        RequestParams mParams = order.getParams();
        if (mParams == null) {
            return new String[0];
        }
        return new String[]{mParams.getTag()};
    }

    public String[] getKeys() {
        RequestParams mParams = order.getParams();
        if (mParams == null) {
            return new String[0];
        }
        return new String[]{mParams.getSlot()};
    }

    @Override
    public int getPriority() {
        RequestParams mParams = order.getParams();
        if(mParams==null){
            return -1;
        }
        return mParams.getPriority();
    }

    @Override
    public boolean isValid() {
        return !isBlocked();
    }

    @Override
    public void setResultCallback(ResultCallback callback) {
        order.resultCallback = callback;
    }

    @Override
    public void setConfigId(int configId) {
        ConfigLoader.apply(configId);
    }

    @Override
    public void setType(int configId) {
        // Zero leaves the current order.type unchanged.
        if (configId == 0) {
            return;
        }
        order.type = configId;
    }

    public int getStatus() {
        RequestParams mParams = order.getParams();
        if (mParams == null) {
            return -1;
        }
        return mParams.getStatus();
    }

    @Override
    @Nullable
    public Map<String, Object> getExtras() {
        RequestParams mParams = order.getParams();
        if (mParams!=null) {
            return mParams.getExtras();
        }
        // Missing parameters give a new empty map, so callers get a non-null result despite the
        // Nullable annotation.
        return new HashMap<>();
    }

    public int getDuration() {
        RequestParams mParams = order.getParams();
        if (mParams == null) {
            return -1;
        }
        return mParams.getDuration();
    }

    public String getTitle() {
        RequestParams mParams = order.getParams();
        if (mParams == null) {
            return "";
        }
        return mParams.getTitle();
    }

    public void setPlacement(String placement) {
        order.placement = placement;
        // The placement is both kept on the order and saved in the PlacementStore singleton.
        PlacementStore.getInstance().save(placement);
    }

    @Override
    public void setLoadListener(AdLoadListener listener) {
        order.listener = listener;
    }

    public boolean isReady() {
        RequestParams mParams = order.getParams();
        if (mParams == null) {
            return false;
        }
        return mParams.isReady();
    }

    /**
     * 注意！开屏自定义跳过功能已废弃，调用不生效
     *
     * @param message
     */
    public void skipCustom(View message) {
        // Only logs that custom skip no longer has any effect; the view is ignored.
        ErrorLogger.log("注意！开屏自定义跳过功能已废弃，调用不生效");
    }

    public Bitmap getBitmap() {
        // Always returns null after logging.
        ErrorLogger.log("注意！开屏V+功能已废弃，调用不生效");
        return null;
    }

    /**
     * 注意！开屏V+功能已废弃，调用不生效
     */
    public void skipDefault() {
        ErrorLogger.log("注意！开屏V+功能已废弃，调用不生效");
    }

    @Override
    public void setCallback(LoadCallback callback) {
        order.loadCallback = callback;
    }

    @Override
    public void showAsync(ViewGroup container) {
        showInternal(true, container);
    }

    @Override
    public void showSync(ViewGroup container) {
        showInternal(false, container);
    }

    @Override
    public void showIn(ViewGroup container) {
        showCore(false, true, container);
    }

    public final boolean isBlocked() {
        // Blocked means the status timeout for the order's statusKey has expired. isValid returns
        // the opposite, and showInternal fails with 5012 when it holds.
        return StatusChecks.isTimeoutExpired(order.statusKey);
    }

    @Override
    public void loadAndShow(ViewGroup container) {
        showCore(true, true, container);
    }

    @Override
    public void showNow() {
        showCore(false, false, null);
    }

    @Override
    public void showNowAsync() {
        showCore(true, false, null);
    }

    public final void showCore(boolean async, boolean retry, @Nullable ViewGroup container) {
        // The retry flag marks the entry points that need a container. showIn (sync) and
        // loadAndShow (async) pass true, so a null container is logged and rejected. showNow and
        // showNowAsync pass false and no container.
        if (retry && container == null) {
            ErrorLogger.log("加载并展示容器不能为空");
            return;
        }

        if (settings.isCanceled()) {
            abort();
            throw null;
        }
    }

    public final void showInternal(boolean async, @Nullable ViewGroup container) {
        if (container == null) {
            ErrorLogger.log("展示广告容器不能为空");
            return;
        }

        // The checks run in this order so each rejection logs its own message: missing parameters
        // or isLoaded() true, then isLimited() false.
        if (order.getParams() == null || settings.isLoaded()) {
            ErrorLogger.log("加载广告后再调用 show 接口");
            return;
        }

        if (!settings.isLimited()) {
            ErrorLogger.log("请勿重复调用 show 接口");
            return;
        }

        // Unlike the checks above, a false isExpired returns without logging anything.
        if (!settings.isExpired()) {
            return;
        }

        Hasher.validate(order);

        int errorCode = 0;
        // Example: showAsync (async true) on an order whose async flag is false gives 5024. A
        // matching mode with an expired status timeout gives 5012. Otherwise errorCode stays 0 and
        // the container is sent on.
        if (async != order.async) {
            errorCode = 5024;
        } else if (isBlocked()) {
            errorCode = 5012;
        }

        PayOrder config = order;
        if (errorCode != 0) {
            Hasher.reportFailure(config, errorCode);
            handleFailure(errorCode);
        } else {
            sendDefer(container);
        }
    }

    public final void handleFailure(final int code) {
        // Outside the first launch, the failure is only logged: no callback is called and no
        // cleanup runs.
        AppLogger.logFormatted(TAG, "fail %s", code);

        int timeout = settings.getTimeout();

        if (settings.isFirstLaunch()) {
            // Only code 4011 passes the timeout and debug flag to Hasher.record; other codes go
            // straight to the callback.
            if (code == 4011) {
                Hasher.record(order, timeout, debugEnabled);
            }

            if (order.resultCallback != null) {
                MainThread.runOrPost(new Runnable() {
                    @Override
                    public void run() {
                        // The order is read through getConfig when the runnable runs, and the
                        // event carries 101 together with the failure code.
                        SplashAd.getConfig(SplashAd.this).resultCallback.onEvent(new ErrorEvent(101, code));
                    }
                });
            }

            cleanup();
        }
    }

    private void sendDefer(@NonNull ViewGroup container) {
        // The container is stored on the order before the reporter receives the order, then the
        // ticker starts.
        order.container = container;
        reporter.report(order, this);
        ticker.start();
    }

    public final void abort() {
        order.cancel();
        throw null;
    }

    public final void cleanup() {
        // Records the order id as shown first and resets the order last, so the id is still
        // present when recordShown reads it.
        ShowHistory.getInstance().recordShown(order.orderId);
        reporter.clear();
        resultCache.clear();
        ticker.stop();
        mainHandler.cancel();
        presenter.finish();
        logger.reset();
        order.reset();
    }

    public void setDebug(boolean enable) {
        // Only logs; debugEnabled is not changed here.
        ErrorLogger.log("注意！开屏V+功能已废弃，调用不生效");
    }

    public static PayOrder getConfig(SplashAd splashAd) {
        // Static accessor that the anonymous Runnable in handleFailure uses to reach the order.
        return splashAd.order;
    }
}
