/*
 * Receives the SDK's callbacks for one native ad request and turns a successful response into an
 * AdBaseItem. onADLoaded takes the first response and copies its text, icon, mark image and action
 * label onto the item. It then picks a display path by material mode: images only, images with a
 * fallback, or an SDK video view. It attaches the close and register callbacks and shows the item
 * through AdInfo. On success it caches the item in the loader by ad id. The other callbacks
 * forward show, click, close and no-ad events to AdInfo or the loader.
 */
package ad.reward.video;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;

import com.vivo.ad.model.AdError;
import com.vivo.ad.nativead.NativeAdListener;
import com.vivo.ad.nativead.NativeResponse;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.base.view.NativeVideoView;

import java.util.List;

import app.sdk.bridge.AppSdk;
import ad.util.log.Logger;
import app.bitmap.cache.BitmapCache;
import ad.event.AdInfo;
import ad.event.AdManager;
import adsdk.ad.core.item.AdBaseItem;
import ad.util.text.StringDecoder;
import ad.util.text.StringDecryptKt;

public class NativeAdLoadListener implements NativeAdListener {
    /**
     * The request this listener answers; every callback reports back to it.
     */
    public final AdInfo adInfo;
    /**
     * Owning loader, whose per-ad maps and video handling this listener and its helper callbacks
     * reach into.
     */
    public final NativeAdLoader loader;

    public NativeAdLoadListener(NativeAdLoader loader, AdInfo info) {
        this.loader = loader;
        adInfo = info;
    }

    @Override
    public void onADLoaded(List<NativeResponse> list) {

        // Marked as loaded before the list is checked, so an empty result still counts as loaded
        // and then gets a failure report.
        adInfo.onLoaded();
        if (list != null && list.size() > 0) {
            // Only the first response is used; any further responses are ignored.
            NativeResponse nativeResponse = list.get(0);
            final AdBaseItem nativeAdData = new AdBaseItem(AdManager.instance().getApplication(), adInfo);
            // The mark image loads asynchronously, so the item may be shown before setMarkBitmap
            // runs; a load failure is only logged.
            if (!TextUtils.isEmpty(nativeResponse.getAdMarkUrl())) {
                BitmapCache.sharedInstance().loadDefault(AdManager.instance().getApplication(), nativeResponse.getAdMarkUrl(), new BitmapCache.LoadCallback() {
                    @Override
                    public void onBitmapLoaded(String url, Bitmap bitmap) {
                        nativeAdData.setMarkBitmap(bitmap);
                    }

                    @Override
                    public void onLoadError(String url, String errMsg) {
                        Log.e(StringDecoder.decode(new byte[]{}, 43), StringDecoder.decode(new byte[]{}, 1));

                    }
                });
            }
            String iconUrl = nativeResponse.getIconUrl();
            // A missing icon URL leaves the item's icon unset rather than setting null.
            if (iconUrl != null) {
                nativeAdData.setIconUrl(iconUrl);
            }
            nativeAdData.setNativeResponse(nativeResponse);
            nativeAdData.setTitle(nativeResponse.getTitle());
            nativeAdData.setDesc(nativeResponse.getDesc());
            // The action label depends on the app status: 0 and 1 each get their own label, and
            // any other value falls to the default one.
            final int appStatus = nativeResponse.getAPPStatus();
            switch (appStatus) {
                case 0:
                    nativeAdData.setActionText(StringDecryptKt.decrypt2(new byte[]{}, 37));
                    break;
                case 1:
                    nativeAdData.setActionText(StringDecryptKt.decrypt2(new byte[]{}, 196));
                    break;
                default:
                    nativeAdData.setActionText(StringDecryptKt.decrypt2(new byte[]{}, 88));
            }
            // Set before show so a close on this AdInfo clears this ad's entries in the loader's
            // maps.
            adInfo.setCloseListener(new NativeAdCloseCallback(this));
            // Lets the view binder later route the host view back to NativeAdLoader.registerView
            // together with this exact item.
            nativeAdData.setRegisterCallback(new NativeAdRegisterCallback(this, nativeAdData));
            // Material mode 1 requires at least one image, mode 4 takes the video path, and every
            // other mode uses images with a per-platform fallback.
            int materialMode = nativeResponse.getMaterialMode();
            if (materialMode == 1) {
                if (nativeResponse.getImgUrl() != null && nativeResponse.getImgUrl().size() > 0) {
                    // The sub tag reflects the image count: more than one image gets one tag, and
                    // exactly one gets another.
                    if (nativeResponse.getImgUrl().size() > 1) {
                        nativeAdData.setSubTag(StringDecryptKt.decrypt2(new byte[]{}, 196));
                    } else if (nativeResponse.getImgUrl().size() == 1) {
                        nativeAdData.setSubTag(StringDecoder.decode(new byte[]{}, 117));
                    }
                    nativeAdData.setImageUrls(nativeResponse.getImgUrl());
                    Logger.i(StringDecryptKt.decrypt2(new byte[]{}, 164), StringDecoder.decode(new byte[]{}, 44) + adInfo.getAdId());
                    adInfo.show(nativeAdData);
                } else {
                    // Returning here skips the mNativeBeans.put below, so a failed image ad is
                    // never cached.
                    adInfo.reportError(StringDecryptKt.decrypt2(new byte[]{}, 146), StringDecoder.decode(new byte[]{}, 54));
                    return;
                }
            } else if (materialMode != 4) {
                // This platform-based tag is only a default; the image-count branch below
                // overwrites it when usable images exist.
                if (TextUtils.equals(adInfo.getPlatform(), StringDecoder.decode(new byte[]{}, 35))) {
                    nativeAdData.setSubTag(StringDecoder.decode(new byte[]{}, 61));
                }
                // Unlike mode 1, this path also requires the first URL to be non-null.
                if (nativeResponse.getImgUrl() != null && nativeResponse.getImgUrl().size() > 0 && nativeResponse.getImgUrl().get(0) != null) {
                    if (nativeResponse.getImgUrl().size() > 1) {
                        nativeAdData.setSubTag(StringDecryptKt.decrypt2(new byte[]{}, 27));
                    } else if (nativeResponse.getImgUrl().size() == 1) {
                        nativeAdData.setSubTag(StringDecoder.decode(new byte[]{}, 129));
                    }
                    nativeAdData.setImageUrls(nativeResponse.getImgUrl());
                } else if (!TextUtils.equals(adInfo.getPlatform(), StringDecoder.decode(new byte[]{}, 234))) {
                    Logger.i(StringDecryptKt.decrypt2(new byte[]{}, 219), StringDecryptKt.decrypt2(new byte[]{}, 92));
                    adInfo.reportFailure(StringDecryptKt.decrypt2(new byte[]{}, 57), StringDecoder.decode(new byte[]{}, 32), "", "");
                    return;
                }
                Logger.i(StringDecryptKt.decrypt2(new byte[]{}, 134), StringDecoder.decode(new byte[]{}, 48) + adInfo.getAdId());
                adInfo.show(nativeAdData);
            } else {
                // In video mode the images are optional and are set only when the first URL is
                // present.
                if (nativeResponse.getImgUrl() != null && nativeResponse.getImgUrl().size() > 0 && nativeResponse.getImgUrl().get(0) != null) {
                    nativeAdData.setImageUrls(nativeResponse.getImgUrl());
                }
                nativeAdData.setSubTag(StringDecoder.decode(new byte[]{}, 40));

                // The video view is built on the application context and stored on the item for
                // rendering.
                NativeVideoView videoView = new NativeVideoView(AppSdk.getInstance().getApplication());
                nativeAdData.setVideoView(videoView);
                // Bridges SDK playback events to the item's video listener. Each event is checked
                // for null because the listener may not be attached yet.
                videoView.setMediaListener(new MediaListener() {
                    @Override
                    public void onVideoCached() {
                        Logger.e(StringDecoder.decode(new byte[]{}, 191), StringDecryptKt.decrypt2(new byte[]{}, 203));
                    }

                    @Override
                    public void onVideoStart() {
                        Logger.i(StringDecryptKt.decrypt2(new byte[]{}, 161), StringDecryptKt.decrypt2(new byte[]{}, 212));
                        if (nativeAdData.getVideoListener() != null) {
                            nativeAdData.getVideoListener().onVideoLoad();
                            nativeAdData.getVideoListener().onVideoAdStartPlay();
                        }
                    }

                    @Override
                    public void onVideoPlay() {
                        Logger.i(StringDecryptKt.decrypt2(new byte[]{}, 62), StringDecryptKt.decrypt2(new byte[]{}, 66));
                        if (nativeAdData.getVideoListener() != null) {
                            nativeAdData.getVideoListener().onVideoAdContinuePlay();
                        }
                    }

                    @Override
                    public void onVideoPause() {
                        Logger.i(StringDecoder.decode(new byte[]{}, 93), StringDecoder.decode(new byte[]{}, 92));
                        if (nativeAdData.getVideoListener() != null) {
                            nativeAdData.getVideoListener().onVideoAdPaused();
                        }
                    }

                    @Override
                    public void onVideoError(VivoAdError vivoAdError) {
                        // The SDK's error code and message are passed on unchanged after logging.
                        Logger.e(StringDecoder.decode(new byte[]{}, 85), StringDecryptKt.decrypt2(new byte[]{}, 100) + vivoAdError.getCode() + StringDecoder.decode(new byte[]{}, 26) + vivoAdError.getMsg());

                        if (nativeAdData.getVideoListener() != null) {
                            nativeAdData.getVideoListener().onVideoError(vivoAdError.getCode(), vivoAdError.getMsg());
                        }
                    }

                    @Override
                    public void onVideoCompletion() {
                        Logger.e(StringDecryptKt.decrypt2(new byte[]{}, 69), StringDecoder.decode(new byte[]{}, 51));
                        if (nativeAdData.getVideoListener() != null) {
                            nativeAdData.getVideoListener().onVideoAdComplete();
                        }
                    }
                });
                Logger.i(StringDecryptKt.decrypt2(new byte[]{}, 129), StringDecryptKt.decrypt2(new byte[]{}, 47) + adInfo.getAdId());
                adInfo.show(nativeAdData);
            }
            // Reached only on the show paths; the early returns leave nothing cached. A later load
            // with the same ad id replaces the entry.
            loader.mNativeBeans.put(adInfo.getAdId(), nativeAdData);
        } else {
            // A null or empty list is reported as a load failure.
            Logger.i(StringDecoder.decode(new byte[]{}, 234), StringDecoder.decode(new byte[]{}, 20));
            adInfo.reportFailure(StringDecoder.decode(new byte[]{}, 111), StringDecryptKt.decrypt2(new byte[]{}, 213), "", "");
        }
    }

    @Override
    public void onAdShow(NativeResponse nativeResponse) {
        Logger.d(StringDecryptKt.decrypt2(new byte[]{}, 3), StringDecoder.decode(new byte[]{}, 5));
        // Impression is forwarded as-is; no cached state changes here.
        adInfo.onShown();
    }

    @Override
    public void onClick(NativeResponse nativeResponse) {
        Logger.d(StringDecoder.decode(new byte[]{}, 178), StringDecoder.decode(new byte[]{}, 239));
        adInfo.onClicked();
    }

    @Override
    public void onAdClose() {
        // Only the loader's video cleanup runs here; unlike NativeAdCloseCallback, this leaves the
        // cached view and item in place.
        loader.closeMsg(adInfo);
    }

    @Override
    public void onNoAD(AdError adError) {
        Logger.d(StringDecoder.decode(new byte[]{}, 188), StringDecoder.decode(new byte[]{}, 2) + adError.getErrorCode() + StringDecoder.decode(new byte[]{}, 191) + adError.getErrorMsg());
        // The numeric error code becomes a string by concatenation with an empty string.
        adInfo.reportFailure(StringDecoder.decode(new byte[]{}, 220), "", "" + adError.getErrorCode(), adError.getErrorMsg());
    }
}
