/*
 * Prepares a native ad's main image and records its pixel size in the params map of the ad's
 * AdInfo. The ad data is looked up through AdManager, and a failure is reported if there is none.
 * If the ad has image URLs, the first one is loaded asynchronously through BitmapCache. On success
 * the bitmap is stored and its size is written and logged; on error the URL and the message are
 * tracked. With no image URLs, the size of an existing bitmap is written directly. Failing that,
 * one event is tracked when the ad also lacks an icon URL and a media view and has a different
 * render type.
 */
package app.core.ads.config;

import android.graphics.Bitmap;
import android.text.TextUtils;

import java.util.HashMap;

import ad.util.text.StringDecoder;
import ad.util.text.StringDecryptKt;
import ad.event.AdInfo;
import ad.event.AdManager;
import adsdk.ad.core.item.NativeAdData;
import app.bitmap.cache.BitmapCache;
import ad.util.log.Logger;

public class ByteStringCodec {

    /**
     * A null adParam does nothing.
     */
    public static void preloadImage(final AdInfo adParam) {
        if (adParam != null) {
            final NativeAdData appAd = AdManager.instance().getAdView(adParam);
            if (appAd == null) {
                adParam.reportFailure(StringDecoder.decrypt(new byte[]{}, 3), StringDecoder.decrypt(new byte[]{}, 249), "", "");
                return;
            }
            // Only the first URL is loaded, and the return below means the later branches run only
            // when the image list is null or empty.
            if (appAd.getImageList() != null && appAd.getImageList().size() > 0) {
                final String url = appAd.getImageList().get(0);
                BitmapCache.sharedInstance().load2(AdManager.instance().getApplication(), url, new BitmapCache.LoadCallback() {
                    @Override
                    public void onBitmapLoaded(String url, Bitmap bigImage) {
                        // The loaded bitmap is kept only if none is set yet, so an earlier bitmap
                        // wins and its size is not overwritten.
                        if (bigImage != null && appAd.getBigBitmap() == null) {
                            appAd.setBigBitmap(bigImage);
                            // The map being updated belongs to the AdInfo stored on the ad data,
                            // while the log lines use the platform and slot id of the adParam that
                            // was passed in.
                            AdInfo aDParam = appAd.getADParam();
                            if (aDParam != null) {
                                HashMap<String, String> map = aDParam.params;
                                if (map != null) {
                                    map.put(StringDecryptKt.decrypt2(new byte[]{}, 55), String.valueOf(bigImage.getWidth()));
                                    map.put(StringDecryptKt.decrypt2(new byte[]{}, 201), String.valueOf(bigImage.getHeight()));
                                    String logMsg = "" + StringDecoder.decrypt(new byte[]{}, 55) + adParam.getPlatform() + StringDecoder.decrypt(new byte[]{}, 122) + adParam.getSlotId();
                                    Logger.info(StringDecryptKt.decrypt2(new byte[]{}, 123), logMsg);
                                    logMsg = "" + StringDecoder.decrypt(new byte[]{}, 10) + bigImage.getWidth() + StringDecryptKt.decrypt2(new byte[]{}, 118) + bigImage.getHeight();
                                    Logger.info(StringDecoder.decrypt(new byte[]{}, 216), logMsg);
                                }
                            }
                        }
                    }

                    @Override
                    public void onLoadError(String url, String error) {
                        adParam.track(StringDecoder.decrypt(new byte[]{}, 174), StringDecryptKt.decrypt2(new byte[]{}, 205) + url + StringDecryptKt.decrypt2(new byte[]{}, 152) + error, "", "");
                    }
                });
                return;
            }
            // This branch reports the size of an already attached bitmap without loading anything.
            if (appAd.getBigBitmap() != null) {
                AdInfo aDParam2 = appAd.getADParam();
                if (aDParam2 != null) {
                    HashMap<String, String> map2 = aDParam2.params;
                    if (map2 != null) {
                        map2.put(StringDecoder.decrypt(new byte[]{}, 130), String.valueOf(appAd.getBigBitmap().getWidth()));
                        map2.put(StringDecryptKt.decrypt2(new byte[]{}, 216), String.valueOf(appAd.getBigBitmap().getHeight()));
                        return;
                    }
                    return;
                }
                return;
            }
            // An event is tracked only when all three conditions hold.
            if (TextUtils.isEmpty(appAd.getIconUrl()) && appAd.getMediaView() == null && !TextUtils.equals(appAd.getRenderType(), StringDecoder.decrypt(new byte[]{}, 100))) {

                adParam.track(StringDecryptKt.decrypt2(new byte[]{}, 102), StringDecoder.decrypt(new byte[]{}, 188), "", "");
            }
        }
    }

}
