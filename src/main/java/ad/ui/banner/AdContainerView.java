/*
 * Abstract FrameLayout base for ad views. It holds the ad item, its parameters and an optional
 * animator and bitmap, and implements the shared callback flow. The constructor stores the item
 * and calls the subclass's loadAd when the item carries parameters. showAd checks the state and
 * then hands off to renderAd. Clicks reach the native ad proxy after a delay, and close runs
 * release(1), which tears down the views and animation, notifies the listener, reports the close
 * and clears the references.
 */
package ad.ui.banner;

import android.animation.Animator;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import ad.event.AdHost;
import ad.event.AdInfo;
import ad.event.NativeAdProxy;
import adsdk.ad.core.item.AdBaseItem;
import adsdk.ad.core.item.ViewBinder;
import ad.util.log.Logger;
import app.activity.tracking.MainThread;
import ad.util.text.StringDecoder;
import ad.util.text.StringDecryptKt;
import ad.event.AdManager;

public abstract class AdContainerView extends FrameLayout implements AdViewCallback {

    public boolean reported;
    public List<AdBaseItem> adDataList;
    public AdBaseItem adModel;
    public ViewBinder.AdWrapperHandle adConfig;
    public AdInfo adParam;
    public List<AdInfo> adEntries;
    public Animator animator;
    public Bitmap bitmap;

    /**
     * Created eagerly so release can clear it without a null check; release empties it along with
     * the removed child views.
     */
    public List<View> childViews = new ArrayList<>();

    public abstract void attachChildView(View childView);

    public abstract void loadAd();

    public abstract void applyBitmap(Bitmap bitmap);

    public abstract String getAdUrl();

    public abstract boolean isAdReady();

    public abstract void reportEvent(AdHost host, String event);

    public abstract void prepareAd(AdHost site);

    public abstract void renderAd(AdHost host);

    public abstract void bindAdParam(ViewBinder binder);

    /**
     * Set through setCloseListener; release(1) calls it and then sets it to null, so a second
     * close does not notify again.
     */
    public CloseListener closeListener;


    public AdContainerView(@NonNull Context context, AdBaseItem data) {
        this(context, null, data);
    }

    public AdContainerView(@NonNull Context context, @Nullable AttributeSet attrs, AdBaseItem data) {
        this(context, attrs, 0, data);
    }

    /**
     * loadAd runs during construction, before a subclass's own field initialisers and constructor
     * body have run. It only runs for items whose getADParam() is non-null; otherwise adParam
     * stays null and showAd later returns early.
     */
    public AdContainerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, AdBaseItem data) {
        super(context, attrs, defStyleAttr);
        adModel = data;
        if (data != null && data.getADParam() != null) {
            adModel = data;
            adParam = data.getADParam();
            loadAd();
        }
    }

    @Override
    public void setCloseListener(CloseListener listener) {
        this.closeListener = listener;
    }

    /**
     * Stops the animation and removes the child views; with 1 it also notifies the
     * close listener, reports the close and drops the ad references.
     */
    public void release(int ordinal) {
        // Each teardown stage has its own try/catch, so a failure in one, such as cancelling the
        // animator, is logged and the later stages still run.
        try {
            if (animator != null) {
                animator.cancel();
                animator = null;
            }
        } catch (Exception e) {
            Logger.error(StringDecoder.decode(new byte[]{}, 78),
                    StringDecoder.decode(new byte[]{}, 150), e);
        }
        try {
            removeAllViews();
            AdManager.detachView(this);
            childViews.clear();
        } catch (Exception e) {
            Logger.error(StringDecoder.decode(new byte[]{}, 31),
                    StringDecryptKt.decrypt(new byte[]{}, 21), e);
        }
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap = null;
        }
        // Any ordinal other than 1 stops here. For example, release(0) clears the views and
        // animation but keeps adParam and the listener, so showAd can still render afterwards.
        if (ordinal != 1) return;
        try {
            if (closeListener != null) {
                closeListener.onClose();
            }
            if (adParam != null) {
                // A slot id of -1 selects the path where this view reports the three close tracker
                // groups itself; any other slot id leaves the close to adParam.handleClose.
                if (adParam.getSlotId() != -1) {
                    adParam.handleClose();
                } else {
                    AdInfo.report(adParam.getTrackers(StringDecryptKt.decrypt(new byte[]{}, 120)),
                            AdInfo.AdReportType.CLOSE_PRIMARY, adParam.getReportExtras());
                    AdInfo.report(adParam.getTrackers(StringDecoder.decode(new byte[]{}, 133)),
                            AdInfo.AdReportType.CLOSE_SECONDARY, adParam.getReportExtras());
                    AdInfo.report(adParam.getTrackers(StringDecryptKt.decrypt(new byte[]{}, 168)),
                            AdInfo.AdReportType.CLOSE_EXTRA, adParam.getReportExtras());
                }
                // Runs on both paths, after the close handling or the reports.
                adParam.onClosed();
            }
        } catch (Exception e) {
            Logger.error(StringDecoder.decode(new byte[]{}, 214),
                    StringDecryptKt.decrypt(new byte[]{}, 187), e);
        }
        // References are dropped only after the close reports above, which still need adParam.
        try {
            if (adModel != null) {
                adModel.destory();
                adModel = null;
            }
            closeListener = null;
            adConfig = null;
            adParam = null;
        } catch (Exception e) {
            Logger.error(StringDecryptKt.decrypt(new byte[]{}, 35),
                    StringDecryptKt.decrypt(new byte[]{}, 72), e);
        }
    }

    @Override
    public void showAd(final AdHost site) {
        // Without parameters there is nothing to render, so the call is logged and ignored.
        if (adParam == null) {
            Logger.warn(StringDecoder.decode(new byte[]{}, 157),
                    StringDecryptKt.decrypt(new byte[]{}, 132));
            return;
        }
        // A view that already has a parent cannot be added to another container, so a show error
        // is reported through adParam instead of rendering.
        if (getParent() != null) {
            Logger.warn(StringDecoder.decode(new byte[]{}, 199),
                    StringDecryptKt.decrypt(new byte[]{}, 59) + this);
            adParam.reportShowError(StringDecryptKt.decrypt(new byte[]{}, 5),
                    StringDecryptKt.decrypt(new byte[]{}, 224), "", "");
            return;
        }
        renderAd(site);
    }

    @Override
    public void onClick() {
        // The click is forwarded after a 500 ms delay. adParam is read when the runnable runs, so
        // if release(1) nulls adParam within that delay, the click is dropped.
        MainThread.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    if (adParam != null) {
                        NativeAdProxy.getInstance().onAdClicked(adParam.getSlotId());
                    }
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                    Logger.info(StringDecryptKt.decrypt(new byte[]{}, 215),
                            StringDecoder.decode(new byte[]{}, 234) + throwable);
                }
            }
        }, 500);
    }


    @Override
    public void onDetachedFromWindow() {
        // Only delegates to FrameLayout; detaching does not release the ad, which happens only
        // through release.
        super.onDetachedFromWindow();
    }

    @Override
    public void close() {
        // Ordinal 1 is the only value that also runs the notify, report and clear steps.
        release(1);
    }
}
