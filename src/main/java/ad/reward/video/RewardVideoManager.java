/*
 * Loads reward videos by position id and keeps each SDK ad object, keyed by the request's id,
 * until it closes, fails or is destroyed. The listener forwards events to the request. The video's
 * appearance is only reported through onExposed, while the game's success result comes from
 * onRewardVerify through onShown. One playing flag, shared by all requests, is set by showAd. It
 * is cleared on close, on a failure during play, and by closeAd and release. It decides whether a
 * failure counts as a show or a load failure, and whether the back key goes to the video.
 */
package ad.reward.video;

import android.util.SparseArray;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAd;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAdListener;

import ad.event.AdHost;
import ad.event.AdInfo;
import app.sdk.bridge.AppSdk;

/** Reward videos of the vivo SDK: the game's reward is the result, told when the SDK verifies it. */
public class RewardVideoManager {
    private final SparseArray<UnifiedVivoRewardVideoAd> readyAds = new SparseArray<>();
    private boolean playing;

    public void loadAd(final AdInfo adInfo) {
        AdParams params = new AdParams.Builder(adInfo.getPositionId()).build();
        UnifiedVivoRewardVideoAd videoAd = new UnifiedVivoRewardVideoAd(AppSdk.getInstance().getCurrentActivity(),
                params, new UnifiedVivoRewardVideoAdListener() {
                    @Override
                    public void onAdReady() {
                        adInfo.onLoaded();
                        adInfo.onReady();
                    }

                    @Override
                    public void onAdFailed(VivoAdError error) {
                        readyAds.remove(adInfo.getAdId());
                        // A failure while playing counts as a show failure, otherwise as a load
                        // failure. Both go through fail, so the request is unregistered either
                        // way.
                        if (playing) {
                            playing = false;
                            adInfo.onShowFailed(error.getCode() + "", error.getMsg());
                        } else {
                            adInfo.onLoadFailed(error.getCode() + "", error.getMsg());
                        }
                    }

                    @Override
                    public void onAdShow() {
                        adInfo.onExposed();
                    }

                    @Override
                    public void onAdClick() {
                        adInfo.onClicked();
                    }

                    @Override
                    public void onAdClose() {
                        playing = false;
                        removeAd(adInfo);
                        adInfo.onClosed();
                    }

                    @Override
                    public void onRewardVerify() {
                        // The game's success comes only from here. A video closed before
                        // verification reaches onClosed without any result post.
                        adInfo.onShown();
                    }
                });
        readyAds.put(adInfo.getAdId(), videoAd);
        videoAd.loadAd();
    }

    public void showAd(AdInfo adInfo, AdHost adHost) {
        UnifiedVivoRewardVideoAd videoAd = readyAds.get(adInfo.getAdId());
        // The SDK plays the video in the host's activity. A missing ad, an unready request, or a
        // missing host or activity fails at once.
        if (videoAd == null || !adInfo.ready || adHost == null || adHost.getActivity() == null) {
            adInfo.onShowFailed("", "");
            return;
        }
        // Set before showAd, so that a failure callback during play is taken as a show failure.
        playing = true;
        videoAd.showAd(adHost.getActivity());
    }

    public void closeAd(AdInfo adInfo) {
        playing = false;
        removeAd(adInfo);
    }

    public void removeAd(AdInfo adInfo) {
        // Destroys and drops the ad only when one is stored, so a second call does nothing.
        UnifiedVivoRewardVideoAd videoAd = readyAds.get(adInfo.getAdId());
        if (videoAd != null) {
            videoAd.destroy();
            readyAds.remove(adInfo.getAdId());
        }
    }

    /** While a video plays, the back key is the video's. */
    public boolean isSkippable() {
        return playing;
    }

    public void onDestroy() {
        // Destroys the stored ads of every request. The requests stay registered, and the playing
        // flag is left as it was.
        for (int i = 0; i < readyAds.size(); i++) {
            readyAds.valueAt(i).destroy();
        }
        readyAds.clear();
    }

    public void release() {
        // Only clears the flag. Stored ads stay until closed, removed or destroyed.
        playing = false;
    }
}
