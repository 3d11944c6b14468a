package com.vivo.mobilead.unified.base;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.vivo.ad.model.AdModel;
import com.vivo.mobilead.listener.AdStateListener;
import com.vivo.mobilead.manager.AdManager;
import com.vivo.mobilead.request.AdLoadListener;
import com.vivo.mobilead.request.AdLoadTask;
import com.vivo.mobilead.unified.UnifiedAdWrapper;
import com.vivo.mobilead.util.ThreadUtil;

import java.util.HashMap;
import java.util.List;

/** The SDK side of one public ad object: it requests the ad and hands the outcome to the subclass. */
public abstract class BaseAdWrapper extends UnifiedAdWrapper {
    protected final Context context;
    protected final AdParams adParams;
    protected AdStateListener adStateListener;
    protected List<AdModel> ads;
    protected final Handler mainHandler = new Handler(Looper.getMainLooper());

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

    /** Asks the ad server for this position's ad off the main thread. */
    public void loadAd() {
        ThreadUtil.submit(new AdLoadTask(adParams.getPositionId(), "", getAdType(), 1, 1, 0, 1,
                AdManager.getInstance().getAppId(), null, new HashMap<String, String>(), new AdLoadListener() {
                    @Override
                    public void onSuccess(final List<AdModel> result) {
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (!destroyed) {
                                    onAdLoaded(result);
                                }
                            }
                        });
                    }

                    @Override
                    public void onFailure(final int code, final String msg) {
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (!destroyed) {
                                    onAdFailed(new VivoAdError(code, msg));
                                }
                            }
                        });
                    }
                }, -1, adParams.getFloorPrice(), null, null, adParams.getAdCount(), 0));
    }
}
