package com.vivo.mobilead.unified.base;

import android.content.Context;

import com.vivo.ad.model.AdError;
import com.vivo.ad.model.AdModel;
import com.vivo.mobilead.listener.AdStateListener;
import com.vivo.mobilead.manager.AdManager;
import com.vivo.mobilead.unified.UnifiedAdWrapper;
import com.vivo.mobilead.util.AdLoadTask;
import com.vivo.mobilead.util.ThreadUtil;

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

    protected void onAdLoaded(List<AdModel> ads) {
        this.ads = ads;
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
