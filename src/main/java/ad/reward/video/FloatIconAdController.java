/*
 * Manages floating icon ads through the UnifiedVivoFloatIconAd SDK class, keyed by each AdInfo's
 * ad id. loadIconAD creates and registers an ad, openIconAd shows a loaded one, and closeIconAd or
 * clearTimeOutAd destroys it. The SDK listener reports load, show, click and close results back to
 * the AdInfo. Once a load reports ready, new load requests are held until the current ad is
 * closed, and then the held request is replayed. The openADed flag lets the failure callback tell
 * a failed show from a failed load.
 */
package ad.reward.video;

import android.util.SparseArray;
import android.widget.FrameLayout;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.icon.UnifiedVivoFloatIconAd;
import com.vivo.mobilead.unified.icon.UnifiedVivoFloatIconAdListener;

import ad.util.text.StringDecoder;
import ad.util.text.StringDecryptKt;
import ad.event.AdHost;
import ad.event.AdInfo;
import app.sdk.bridge.AppSdk;
import ad.util.log.Logger;

public class FloatIconAdController {
    private static final String TAG = null;
    /**
     * Loaded or loading ads by ad id; an entry is added before loadAd starts, so every lookup by
     * id depends on that entry.
     */
    private SparseArray<UnifiedVivoFloatIconAd> iconAdArray = new SparseArray<>();
    /**
     * Cleared in onAdReady and set again only when an ad is closed or cleared, so at most one
     * ready ad blocks new loads at a time.
     */
    private boolean canLoadIconAD = true;
    private boolean openADed;
    private UnifiedVivoFloatIconAd unifiedVivoFloatIconAd;
    /**
     * Holds only the most recent load request that arrived while loading was blocked; each new
     * blocked request overwrites the previous one.
     */
    private AdInfo tADParam;

    /**
     * Destroys the ad for this id and reopens loading, but sends no callbacks to the AdInfo and
     * does not replay any held request.
     */
    public void clearTimeOutAd(AdInfo adInfo) {
        UnifiedVivoFloatIconAd iconAd = this.iconAdArray.get(adInfo.getAdId());
        if (iconAd != null) {
            iconAd.destroy();
            this.iconAdArray.remove(adInfo.getAdId());
            this.canLoadIconAD = true;
        }
    }

    public void closeIconAd(AdInfo adInfo) {
        UnifiedVivoFloatIconAd iconAd = this.iconAdArray.get(adInfo.getAdId());
        if (iconAd == null) {
            adInfo.onError(StringDecoder.decode(new byte[]{}, 67), StringDecryptKt.decrypt2(new byte[]{}, 137), "", "");
            return;
        }
        // Notifies the close before the ad is destroyed and its entry removed.
        adInfo.onClosed();
        iconAd.destroy();
        this.iconAdArray.remove(adInfo.getAdId());
        // Loading must be reopened before the held request is replayed, otherwise loadIconAD would
        // just store it again.
        this.canLoadIconAD = true;
        AdInfo pendingParam = this.tADParam;
        if (pendingParam != null) {
            // Cleared before replaying so the same request cannot be replayed a second time.
            this.tADParam = null;
            loadIconAD(pendingParam);
        }
    }

    public void loadIconAD(final AdInfo adInfo) {
        if (this.canLoadIconAD) {
            AdParams params = new AdParams.Builder(adInfo.getPositionId()).build();
            UnifiedVivoFloatIconAd iconAd = new UnifiedVivoFloatIconAd(AppSdk.getInstance().getCurrentActivity(), params, new UnifiedVivoFloatIconAdListener() {
                public void onAdClick() {
                    Logger.log(StringDecryptKt.decrypt2(new byte[]{}, 183), StringDecoder.decode(new byte[]{}, 161));
                    adInfo.onClicked();
                }

                public void onAdClose() {
                    Logger.log(StringDecoder.decode(new byte[]{}, 69), StringDecoder.decode(new byte[]{}, 40));
                    FloatIconAdController.this.openADed = false;
                    FloatIconAdController.this.closeIconAd(adInfo);
                }

                public void onAdShow() {
                    Logger.log(StringDecoder.decode(new byte[]{}, 49), StringDecoder.decode(new byte[]{}, 161));
                    adInfo.onShown();
                    adInfo.onExposed();
                }

                public void onAdReady() {
                    Logger.log(StringDecryptKt.decrypt2(new byte[]{}, 142), StringDecryptKt.decrypt2(new byte[]{}, 252) + adInfo.getAdId());
                    // Loading is blocked only from here on, so requests made while an earlier load
                    // is still in flight are not held.
                    FloatIconAdController.this.canLoadIconAD = false;
                    adInfo.onLoaded();
                    adInfo.onReady();
                }

                public void onAdFailed(VivoAdError vivoAdError) {
                    Logger.log(StringDecoder.decode(new byte[]{}, 208), StringDecoder.decode(new byte[]{}, 214) + vivoAdError.getCode() + StringDecoder.decode(new byte[]{}, 136) + vivoAdError.getMsg());
                    // True only after openIconAd called showAd, so this branch reports a show
                    // failure and closes the ad instead of reporting a load failure.
                    if (FloatIconAdController.this.openADed) {
                        FloatIconAdController.this.openADed = false;
                        adInfo.onShowFailed(vivoAdError.getCode() + "", vivoAdError.getMsg());
                        FloatIconAdController.this.closeIconAd(adInfo);
                        return;
                    }
                    // Dropping the entry makes a later openIconAd for this id report an error
                    // rather than show a failed ad.
                    FloatIconAdController.this.iconAdArray.remove(adInfo.getAdId());
                    adInfo.onLoadFailed(vivoAdError.getCode() + "", vivoAdError.getMsg());
                }
            });
            this.iconAdArray.put(adInfo.getAdId(), iconAd);
            iconAd.loadAd();
        } else {
            // Not loaded now; closeIconAd loads it after the current ad is closed.
            this.tADParam = adInfo;
        }
    }

    /**
     * Destroys every registered ad and empties the map.
     */
    public void onDestroy() {
        for (int i = 0; i < this.iconAdArray.size(); i++) {
            UnifiedVivoFloatIconAd iconAd = this.iconAdArray.valueAt(i);
            if (iconAd != null) {
                iconAd.destroy();
            }
        }
        this.iconAdArray.clear();
    }

    /**
     * The host is checked first, then its activity, then whether an ad is loaded for this id; each
     * failure reports an error and shows nothing.
     */
    public void openIconAd(AdInfo adInfo, AdHost adHost) {
        UnifiedVivoFloatIconAd iconAd = this.iconAdArray.get(adInfo.getAdId());
        if (adHost == null) {
            adInfo.onError(StringDecryptKt.decrypt2(new byte[]{}, 229), StringDecoder.decode(new byte[]{}, 94), "", "");
            return;
        }
        if (adHost.getActivity() == null) {
            adInfo.onError(StringDecoder.decode(new byte[]{}, 155), StringDecryptKt.decrypt2(new byte[]{}, 104), "", "");
        } else if (iconAd == null) {
            adInfo.onError(StringDecoder.decode(new byte[]{}, 37), StringDecoder.decode(new byte[]{}, 25), "", "");
        } else {
            // Empty size or margin values fall back to -2
            String widthValue = adInfo.getParam(StringDecoder.decode(new byte[]{}, 136));
            // For example, a width parameter of "120" gives 120, while an empty one gives -2, the
            // framework's WRAP_CONTENT value. A non-empty value that is not a number makes
            // Integer.valueOf throw.
            int width = widthValue.length() > 0 ? Integer.valueOf(widthValue).intValue() : -2;
            String heightValue = adInfo.getParam(StringDecryptKt.decrypt2(new byte[]{}, 14));
            int height = heightValue.length() > 0 ? Integer.valueOf(heightValue).intValue() : -2;
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(width, height);
            String leftValue = adInfo.getParam(StringDecryptKt.decrypt2(new byte[]{}, 200));
            int left = leftValue.length() > 0 ? Integer.valueOf(leftValue).intValue() : -2;
            String topValue = adInfo.getParam(StringDecryptKt.decrypt2(new byte[]{}, 201));
            int top = topValue.length() > 0 ? Integer.valueOf(topValue).intValue() : -2;
            layoutParams.setMargins(left, top, -1, -1);
            Logger.log(StringDecoder.decode(new byte[]{}, 70), StringDecoder.decode(new byte[]{}, 67) + adInfo.getLabel() + StringDecryptKt.decrypt2(new byte[]{}, 152) + left + StringDecoder.decode(new byte[]{}, 106) + top + StringDecoder.decode(new byte[]{}, 133) + width + StringDecoder.decode(new byte[]{}, 84) + height);
            // Set before showAd so any failure callback from here on is handled as a show failure.
            this.openADed = true;
            iconAd.showAd(adHost.getActivity(), left, top);
        }
    }
}
