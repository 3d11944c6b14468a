/*
 * Loads native ads through the base wrapper and passes the outcome to the host's listener. On
 * failure the error is turned into an AdError. On success each loaded model is wrapped in a
 * Response, which exposes its text, images and install state and wires up the host's views. Every
 * listener call is skipped when no listener was given.
 */
package com.vivo.mobilead.nativead;

import android.app.Activity;
import android.view.View;

import com.vivo.ad.model.AdError;
import com.vivo.ad.model.AdModel;
import com.vivo.ad.nativead.NativeAdListener;
import com.vivo.ad.nativead.NativeResponse;
import com.vivo.mobilead.model.AdRequestParams;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.BaseAdWrapper;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.view.NativeVideoView;
import com.vivo.mobilead.unified.base.view.VivoNativeAdContainer;
import com.vivo.mobilead.util.AdClickHandler;
import com.vivo.mobilead.util.AdInfoUtils;
import com.vivo.mobilead.util.PackageUtil;

import java.util.ArrayList;
import java.util.List;

/** A native ad request: the loaded ads go to the listener as {@link com.vivo.ad.nativead.NativeResponse}s. */
public class VivoNativeAd extends BaseAdWrapper {
    /**
     * Returned by getAdType, so the base wrapper treats this as ad type 5.
     */
    public static final int AD_TYPE = 5;
    private final NativeAdListener listener;

    public VivoNativeAd(Activity activity, NativeAdParams params, NativeAdListener listener) {
        // Only the position id is carried over from the native params into the base AdParams.
        super(activity, new AdParams.Builder(params.getPositionId()).build());
        this.listener = listener;
    }

    @Override
    protected int getAdType() {
        return AD_TYPE;
    }

    @Override
    protected void onAdFailed(VivoAdError error) {
        if (listener != null) {
            // Only the code and the message are copied; the last two AdError arguments are always
            // null.
            listener.onNoAD(new AdError(error.getCode(), error.getMsg(), null, null));
        }
    }

    @Override
    protected void onAdReady(AdModel ad) {
        List<NativeResponse> responses = new ArrayList<>();
        // Wraps each model in ads, in order, and hands the whole list to the listener in one call.
        for (AdModel model : ads) {
            responses.add(new Response(model));
        }
        if (listener != null) {
            listener.onADLoaded(responses);
        }
    }

    /** One loaded ad's material; the host draws it and registers the views it shows it in. */
    private class Response implements NativeResponse {
        private final AdModel ad;

        Response(AdModel ad) {
            this.ad = ad;
        }

        @Override
        public String getTitle() {
            return ad.getTitle();
        }

        @Override
        public String getDesc() {
            return ad.getDescription();
        }

        @Override
        public String getIconUrl() {
            return AdInfoUtils.getAppIconUrl(ad);
        }

        @Override
        public String getAdMarkUrl() {
            return ad.getLogoUrl();
        }

        @Override
        public List<String> getImgUrl() {
            // Null when the ad has no image info, rather than an empty list.
            return ad.getImageInfo() == null ? null : ad.getImageInfo().getImages();
        }

        @Override
        public int getMaterialMode() {
            return ad.getMaterialType();
        }

        @Override
        public int getAPPStatus() {
            // The install state comes from PackageUtil, using the wrapper's context and the ad's
            // package name.
            return PackageUtil.isPackageInstalled(context, ad.getAppPackage());
        }

        /** The host shows the ad in the container: the listener hears the show; a click opens the ad. */
        @Override
        public void registerView(VivoNativeAdContainer container, View clickView) {
            // Setting this replaces any click listener already on clickView; the container is not
            // used in this method.
            clickView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A new, empty AdRequestParams is passed, so no touch position or view area
                    // reaches the click handling; the ad is opened before the listener hears the
                    // click.
                    AdClickHandler.handleAdClickDefault(context, ad, new AdRequestParams());
                    if (listener != null) {
                        listener.onClick(Response.this);
                    }
                }
            });
            // The show is reported as soon as the view is registered, and again on each further
            // registration, not when the ad is actually drawn.
            if (listener != null) {
                listener.onAdShow(this);
            }
        }

        @Override
        public void registerView(VivoNativeAdContainer container, View clickView, NativeVideoView videoView) {
            // Registers the click view the same way, then starts the video at once; videoView must
            // not be null.
            registerView(container, clickView);
            videoView.start();
        }
    }
}
