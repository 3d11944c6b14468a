package com.vivo.mobilead.unified.nativead;

import android.content.Context;

import com.vivo.ad.model.AdModel;
import com.vivo.mobilead.unified.IBidding;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.util.AdLoadResult;

/**
 * A native express ad from one ad source: it loads, then makes the express view; the listener hears that
 * it is ready (or why not), shown, clicked and closed.
 */
public abstract class BaseNativeExpressAd implements IBidding {
    protected final Context context;
    protected final AdParams adParams;
    protected UnifiedVivoNativeExpressAdListener adListener;
    protected VivoNativeExpressView expressView;
    protected AdModel adModel;
    protected boolean prepared;
    protected long lastRequestTime;
    protected final AdInfo adInfo = new AdInfo();

    /** The ids a load's reports carry. */
    public static class AdInfo {
        public String adId;
        public String requestId;
        public String token;
    }

    public BaseNativeExpressAd(Context context, AdParams params) {
        this.context = context;
        this.adParams = params;
        if (params != null) {
            adInfo.adId = params.getPositionId();
        }
    }

    public void setAdListener(UnifiedVivoNativeExpressAdListener listener) {
        this.adListener = listener;
    }

    public abstract void loadAd();

    public abstract void loadBidAd(AdModel adModel, long lastRequestTime);

    public abstract void prepareExpressView();

    @Override
    public int getPrice() {
        return adModel == null ? 0 : adModel.getBidScore();
    }

    /** A loaded ad gets its express view and is ready; a failed load, or one that gives no view, fails. */
    protected void notifyLoadResult(AdLoadResult result) {
        if (result.success) {
            prepareExpressView();
        }
        if (adListener == null) {
            return;
        }
        if (result.success && expressView != null) {
            adListener.onAdReady(expressView);
        } else {
            adListener.onAdFailed(new VivoAdError(result.code, result.message));
        }
    }
}
