/*
 * Loads banners and interstitials through the SDK, keeping each ad object, and each banner's view,
 * in sparse arrays keyed by the request's id. One AdEvents per request receives the SDK callbacks:
 * it stores a banner's view when ready and turns ready, failure, show, click and close into the
 * matching AdInfo events. Both openBanner and showAd need a finished load. openBanner moves the
 * stored view into the host, and showAd asks the SDK to show the interstitial. Closing, load
 * failure and clearTimeOutAd all destroy the ad objects and drop the view.
 */
package ad.reward.video;

import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;

import com.vivo.mobilead.unified.banner.UnifiedVivoBannerAd;
import com.vivo.mobilead.unified.banner.UnifiedVivoBannerAdListener;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.interstitial.UnifiedVivoInterstitialAd;
import com.vivo.mobilead.unified.interstitial.UnifiedVivoInterstitialAdListener;

import ad.event.AdHost;
import ad.event.AdInfo;
import ad.event.AdManager;
import app.sdk.bridge.AppSdk;

/**
 * Banner and interstitial ads of the vivo SDK, loaded by position id: a banner is shown in the host's ad
 * container, an interstitial over the game. Both tell their events the same way.
 */
public class BannerAdController {
    private final SparseArray<UnifiedVivoBannerAd> bannerAds = new SparseArray<>();
    private final SparseArray<UnifiedVivoInterstitialAd> interstitialAds = new SparseArray<>();
    private final AdViews bannerViews = new AdViews();

    public void loadBanner(final AdInfo adInfo) {
        UnifiedVivoBannerAd bannerAd = new UnifiedVivoBannerAd(AppSdk.getInstance().getCurrentActivity(),
                new AdParams.Builder(adInfo.getPositionId()).build(), new AdEvents(adInfo));
        // The id ties the later callbacks, and clearTimeOutAd, to this request's banner.
        bannerAds.put(adInfo.getAdId(), bannerAd);
        bannerAd.loadAd();
    }

    /** Loads an interstitial. */
    public void loadAd(final AdInfo adInfo) {
        UnifiedVivoInterstitialAd interstitialAd = new UnifiedVivoInterstitialAd(AppSdk.getInstance().getCurrentActivity(),
                new AdParams.Builder(adInfo.getPositionId()).build(), new AdEvents(adInfo));
        interstitialAds.put(adInfo.getAdId(), interstitialAd);
        interstitialAd.loadAd();
    }

    public void openBanner(AdInfo adInfo, AdHost adHost) {
        // The view exists only after the SDK's onAdReady(View). Before that, or with no host, the
        // show fails and fail lets the request go.
        View view = bannerViews.get(adInfo.getAdId());
        if (view == null || adHost == null) {
            adInfo.onShowFailed("", "");
            return;
        }
        AdManager.detachView(view);
        adHost.addADView(view, adInfo.getType());
    }

    /** Shows a loaded interstitial. */
    public void showAd(AdInfo adInfo, AdHost adHost) {
        UnifiedVivoInterstitialAd interstitialAd = interstitialAds.get(adInfo.getAdId());
        // Also needs the ready flag, which onShown clears, so a second showAd on the same request
        // fails until it is loaded again.
        if (interstitialAd == null || !adInfo.ready) {
            adInfo.onShowFailed("", "");
            return;
        }
        interstitialAd.showAd();
    }

    public void closeBanner(AdInfo adInfo) {
        // With no banner view stored, nothing happens, not even onClosed.
        if (bannerViews.get(adInfo.getAdId()) != null) {
            closeAd(adInfo);
        }
    }

    public void closeAd(AdInfo adInfo) {
        // Releases the SDK objects before onClosed unregisters the request. The SDK's close
        // callback runs this same path.
        clearTimeOutAd(adInfo);
        adInfo.onClosed();
    }

    /** Lets go of the ad of this request and takes its view off the screen. */
    public void clearTimeOutAd(AdInfo adInfo) {
        int id = adInfo.getAdId();
        // Both arrays are checked because an id sits in whichever one its load used.
        if (bannerAds.get(id) != null) {
            bannerAds.get(id).destroy();
        }
        if (interstitialAds.get(id) != null) {
            interstitialAds.get(id).destroy();
        }
        bannerAds.remove(id);
        interstitialAds.remove(id);
        // detachView ignores null, so an id that never got a banner view passes through.
        AdManager.detachView(bannerViews.get(id));
        bannerViews.remove(id);
    }

    public boolean dispatchTouchEvent(MotionEvent event) {
        // Only banner views count. Interstitials are never stored in bannerViews.
        return bannerViews.hit(event);
    }

    /** One request's ad events, as a banner or an interstitial tells them. */
    private class AdEvents implements UnifiedVivoBannerAdListener, UnifiedVivoInterstitialAdListener {
        private final AdInfo adInfo;

        AdEvents(AdInfo adInfo) {
            this.adInfo = adInfo;
        }

        @Override
        public void onAdReady(View adView) {
            // The view is stored before the shared ready handling, so openBanner can find it once
            // the request is ready.
            bannerViews.put(adInfo.getAdId(), adView);
            onAdReady();
        }

        @Override
        public void onAdReady() {
            adInfo.onLoaded();
            adInfo.onReady();
        }

        @Override
        public void onAdFailed(VivoAdError error) {
            // Destroys first. onLoadFailed then runs fail, which unregisters the request with the
            // error code as text joined to the message.
            clearTimeOutAd(adInfo);
            adInfo.onLoadFailed(error.getCode() + "", error.getMsg());
        }

        @Override
        public void onAdShow() {
            adInfo.onShown();
        }

        @Override
        public void onAdClick() {
            adInfo.onClicked();
        }

        @Override
        public void onAdClose() {
            closeAd(adInfo);
        }
    }
}
