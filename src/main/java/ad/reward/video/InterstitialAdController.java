package ad.reward.video;

import android.util.SparseArray;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.interstitial.UnifiedVivoInterstitialAd;
import com.vivo.mobilead.unified.interstitial.UnifiedVivoInterstitialAdListener;

import ad.event.AdHost;
import ad.event.AdInfo;
import app.sdk.bridge.AppSdk;

/** Interstitial ads of the vivo SDK: loaded first, then shown over the game. */
public class InterstitialAdController {
    private final SparseArray<UnifiedVivoInterstitialAd> readyAds = new SparseArray<>();

    public void loadAd(final AdInfo adInfo) {
        AdParams params = new AdParams.Builder(adInfo.getPositionId()).build();
        final UnifiedVivoInterstitialAd interstitialAd = new UnifiedVivoInterstitialAd(
                AppSdk.getInstance().getCurrentActivity(), params, new UnifiedVivoInterstitialAdListener() {
                    @Override
                    public void onAdReady() {
                        adInfo.onLoaded();
                        adInfo.onReady();
                    }

                    @Override
                    public void onAdFailed(VivoAdError error) {
                        readyAds.remove(adInfo.getAdId());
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
                        readyAds.remove(adInfo.getAdId());
                        adInfo.onClosed();
                    }
                });
        readyAds.put(adInfo.getAdId(), interstitialAd);
        interstitialAd.loadAd();
    }

    public void showAd(AdInfo adInfo, AdHost adHost) {
        UnifiedVivoInterstitialAd interstitialAd = readyAds.get(adInfo.getAdId());
        if (interstitialAd == null || !adInfo.ready) {
            adInfo.onShowFailed("", "");
            return;
        }
        interstitialAd.showAd();
    }

    public void closeAd(AdInfo adInfo) {
        clearTimeOutAd(adInfo);
        adInfo.onClosed();
    }

    public void clearTimeOutAd(AdInfo adInfo) {
        UnifiedVivoInterstitialAd interstitialAd = readyAds.get(adInfo.getAdId());
        if (interstitialAd != null) {
            interstitialAd.destroy();
            readyAds.remove(adInfo.getAdId());
        }
    }
}
