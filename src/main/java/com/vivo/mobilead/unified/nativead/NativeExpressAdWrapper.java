/*
 * Loads a native express ad and hands the host a view for it. loadAd either passes the request to
 * a KsFeedNativeAd that reports to the same listener, or runs the base class's loading. On a ready
 * ad this wrapper builds the express view and keeps it. It then passes that view to the listener
 * with the ready, show and click events and destroys it on destroy.
 */
package com.vivo.mobilead.unified.nativead;

import android.content.Context;

import com.vivo.ad.model.AdModel;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.BaseAdWrapper;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.view.ad.ExpressVideoView;
import com.vivo.mobilead.unified.feed.KsFeedNativeAd;
import com.vivo.mobilead.util.SdkAvailabilityChecker;

import ad.media.player.view.widget.VideoPlayerView;

/** Loads the ad of {@link UnifiedVivoNativeExpressAd}. */
public class NativeExpressAdWrapper extends BaseAdWrapper {
    public static final int AD_TYPE = 5;
    private final UnifiedVivoNativeExpressAdListener listener;
    private VivoNativeExpressView expressView;

    public NativeExpressAdWrapper(Context context, AdParams adParams, UnifiedVivoNativeExpressAdListener listener) {
        super(context, adParams);
        this.listener = listener;
    }

    @Override
    protected int getAdType() {
        return AD_TYPE;
    }

    /** With the SDK config's Kuaishou feed source on, the ad comes from Kuaishou; else from the SDK's ad server. */
    @Override
    public void loadAd() {
        // This path returns early and skips the base class's loading, so this wrapper does not set
        // expressView for that ad.
        if (SdkAvailabilityChecker.isKsFeedReady()) {
            KsFeedNativeAd feedAd = new KsFeedNativeAd(context, adParams);
            feedAd.setAdListener(listener);
            feedAd.loadAd();
            return;
        }
        super.loadAd();
    }

    @Override
    protected void onAdFailed(VivoAdError error) {
        if (listener != null) {
            listener.onAdFailed(error);
        }
    }

    /** The express view: the ad's image, under the ad's video (over the SDK's player) when it has one. */
    @Override
    protected void onAdReady(AdModel ad) {
        // Each ready ad replaces the kept view with a new one. The video branch reads adParams for
        // the position id, so adParams must be non-null when the ad has video.
        expressView = ad.getVideoInfo() == null ? new VivoNativeExpressView(context, null, null)
                : new ExpressVideoView(context, new VideoPlayerView(context), adParams.getPositionId(), ad.getRequestId(), ad.getExtraText(), null);
        // Index 0 makes the ad view the bottom child, so anything else in the express view draws
        // over it.
        expressView.addView(createAdView(ad), 0);
        if (listener != null) {
            listener.onAdReady(expressView);
        }
    }

    @Override
    protected void onAdShow() {
        if (listener != null) {
            // Show and click pass back the same view given at ready, so the host can match events
            // to the view it placed.
            listener.onAdShow(expressView);
        }
    }

    @Override
    protected void onAdClick() {
        if (listener != null) {
            listener.onAdClick(expressView);
        }
    }

    @Override
    public void destroy() {
        super.destroy();
        // The view is destroyed after the base class's destroy, and only if a ready ad made one.
        if (expressView != null) {
            expressView.destroy();
        }
    }
}
