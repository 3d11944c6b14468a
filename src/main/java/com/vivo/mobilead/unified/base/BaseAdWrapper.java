package com.vivo.mobilead.unified.base;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import com.vivo.ad.model.AdError;
import com.vivo.ad.model.AdModel;
import com.vivo.mobilead.listener.AdStateListener;
import com.vivo.mobilead.manager.AdManager;
import com.vivo.mobilead.model.AdRequestParams;
import com.vivo.mobilead.unified.UnifiedAdWrapper;
import com.vivo.mobilead.unified.base.callback.AdClickListener;
import com.vivo.mobilead.unified.base.view.click.ImageClickView;
import com.vivo.mobilead.util.AdClickHandler;
import com.vivo.mobilead.util.AdInfoUtils;
import com.vivo.mobilead.util.AdLoadTask;
import com.vivo.mobilead.util.ThreadUtil;
import com.vivo.mobilead.util.async.ImageLoader;
import com.vivo.mobilead.util.image.loader.callback.ImageLoadListener;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.util.List;

/** The SDK side of one public ad object: it requests the ad and hands the outcome to the subclass. */
public abstract class BaseAdWrapper extends UnifiedAdWrapper {
    protected final Context context;
    protected final AdParams adParams;
    protected AdStateListener adStateListener;
    protected List<AdModel> ads;

    protected BaseAdWrapper(Context context, AdParams adParams) {
        this.context = context;
        this.adParams = adParams;
    }

    public void setAdStateListener(AdStateListener listener) {
        this.adStateListener = listener;
    }

    /** The ad type the request asks the ad server for. */
    protected abstract int getAdType();

    /** The request's outcome, on the main thread. */
    protected abstract void onAdFailed(VivoAdError error);

    /** A loaded ad goes to the public ad's listener. */
    protected abstract void onAdReady(AdModel ad);

    protected void onAdLoaded(List<AdModel> ads) {
        this.ads = ads;
        if (ads != null && !ads.isEmpty()) {
            onAdReady(ads.get(0));
        }
    }

    /** The ad's view came on screen. */
    protected void onAdShow() {
    }

    /** The ad's view was clicked (the ad is opened). */
    protected void onAdClick() {
    }

    /** The ad's image in the SDK's image click view: on screen it calls onAdShow, a click opens the ad and calls onAdClick. */
    protected View createAdView(final AdModel ad) {
        final ImageClickView view = new ImageClickView(context, 0);
        ImageLoader.getInstance().loadImage(AdInfoUtils.getImageUrl(ad), new ImageLoadListener() {
            @Override
            public void onLoaded(String url, final Bitmap bitmap) {
                ThreadUtil.postToMainThread(new SafeRunnable() {
                    @Override
                    public void safelyRun() {
                        view.setImageBitmap(bitmap);
                    }
                });
            }
        });
        view.setOnADWidgetClickListener(new AdClickListener() {
            @Override
            public void onAdClick(View clicked, AdRequestParams params) {
                AdClickHandler.handleAdClickDefault(context, ad, params);
                BaseAdWrapper.this.onAdClick();
            }
        });
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View shown) {
                onAdShow();
            }

            @Override
            public void onViewDetachedFromWindow(View gone) {
            }
        });
        return view;
    }

    /** Asks the ad server for this position's ads; the load task checks them and answers on the main thread. */
    public void loadAd() {
        ThreadUtil.executeOnCachedPool(AdLoadTask.create()
                .setPositionId(adParams.getPositionId())
                .setAppId(AdManager.getInstance().getAppId())
                .setAdMode(getAdType())
                .setAdCount(adParams.getAdCount())
                .setPriceFloor(adParams.getFloorPrice())
                .setTimeoutMillis(adParams.getFetchTimeout())
                .setListener(new AdLoadTask.LoadCallback() {
                    @Override
                    public void onSuccess(List<AdModel> data) {
                        if (!destroyed) {
                            onAdLoaded(data);
                        }
                    }

                    @Override
                    public void onError(AdError error) {
                        if (!destroyed) {
                            onAdFailed(new VivoAdError(error.getErrorCode(), error.getErrorMsg()));
                        }
                    }
                }));
    }
}
