package ad.reward.video;

import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;

import com.vivo.mobilead.unified.banner.UnifiedVivoBannerAd;
import com.vivo.mobilead.unified.banner.UnifiedVivoBannerAdListener;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;

import ad.event.AdHost;
import ad.event.AdInfo;
import ad.event.AdManager;
import app.sdk.bridge.AppSdk;

/** Banner ads of the vivo SDK: loaded by position id, shown in the host's ad container. */
public class BannerAdController {
    private final SparseArray<UnifiedVivoBannerAd> bannerAds = new SparseArray<>();
    private final AdViews bannerViews = new AdViews();

    public void loadBanner(final AdInfo adInfo) {
        AdParams params = new AdParams.Builder(adInfo.getPositionId()).build();
        UnifiedVivoBannerAd bannerAd = new UnifiedVivoBannerAd(AppSdk.getInstance().getCurrentActivity(), params,
                new UnifiedVivoBannerAdListener() {
                    @Override
                    public void onAdReady(View adView) {
                        bannerViews.put(adInfo.getAdId(), adView);
                        adInfo.onLoaded();
                        adInfo.onReady();
                    }

                    @Override
                    public void onAdFailed(VivoAdError error) {
                        bannerAds.remove(adInfo.getAdId());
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
                        closeBanner(adInfo);
                    }
                });
        bannerAds.put(adInfo.getAdId(), bannerAd);
        bannerAd.loadAd();
    }

    public void openBanner(AdInfo adInfo, AdHost adHost) {
        View view = bannerViews.get(adInfo.getAdId());
        if (view == null || adHost == null) {
            adInfo.onShowFailed("", "");
            return;
        }
        AdManager.detachView(view);
        adHost.addADView(view, adInfo.getType());
    }

    public void closeBanner(AdInfo adInfo) {
        View view = bannerViews.get(adInfo.getAdId());
        if (view == null) {
            return;
        }
        AdManager.detachView(view);
        clearTimeOutAd(adInfo);
        adInfo.onClosed();
    }

    public void clearTimeOutAd(AdInfo adInfo) {
        UnifiedVivoBannerAd bannerAd = bannerAds.get(adInfo.getAdId());
        if (bannerAd != null) {
            bannerAd.destroy();
        }
        bannerAds.remove(adInfo.getAdId());
        bannerViews.remove(adInfo.getAdId());
    }

    public boolean dispatchTouchEvent(MotionEvent event) {
        return bannerViews.hit(event);
    }
}
