/*
 * Screen that plays a reward video ad. start keeps the ad, params and listener in static fields
 * and launches the activity. onCreate reads those fields, builds a RewardVideoView over a template
 * container, binds the ad and clears the fields. The screen's back, pause, resume and destroy
 * events go to that view.
 */
package com.vivo.mobilead.unified.reward;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.vivo.ad.model.AdModel;
import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.Container;
import com.vivo.mobilead.model.AdHost;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.view.reward.RewardVideoView;

/** The screen of a reward video ad: a RewardVideoView over the ad's template, told of back, pause, resume and the end. */
public class RewardVideoActivity extends Activity {
    /**
     * Static hand-off from start to onCreate; a second start before the screen is created
     * overwrites the first start's values.
     */
    private static AdModel pendingAd;
    private static AdParams pendingParams;
    private static UnifiedVivoRewardVideoAdListener pendingListener;

    private RewardVideoView rewardView;

    /** Shows the ad in a new screen; the listener hears of its show, clicks, reward and close. */
    public static void start(Activity activity, AdModel ad, AdParams adParams, UnifiedVivoRewardVideoAdListener listener) {
        pendingAd = ad;
        pendingParams = adParams;
        pendingListener = listener;
        activity.startActivity(new Intent(activity, RewardVideoActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AdModel ad = pendingAd;
        // If no ad is pending, for example when the screen is recreated after the fields were
        // cleared, the screen closes at once.
        if (ad == null) {
            finish();
            return;
        }
        final VafContext vafContext = new VafContext(this);
        final Container container = new Container(this);
        // The host gives the view this screen's template container and context; release empties
        // the container.
        AdHost host = new AdHost() {
            @Override
            public View getView() {
                return container;
            }

            @Override
            public VafContext getVafContext() {
                return vafContext;
            }

            @Override
            public void release() {
                container.removeAllViews();
            }
        };
        rewardView = new RewardVideoView(this, host, getResources().getConfiguration().orientation);
        rewardView.setRewardVideoAdListener(pendingListener);
        AdParams params = pendingParams;
        // Without params, back-url info and source append are null and sound stays on. Mute is set
        // only when getVideoPlayMute is Boolean.TRUE, so a null value counts as unmuted.
        rewardView.bindAd(ad, params == null ? null : params.getBackUrlInfo(), params == null ? null : params.getSourceAppend(),
                1, 0, params != null && Boolean.TRUE.equals(params.getVideoPlayMute()));
        setContentView(rewardView);
        // The fields are cleared only after binding, so once this screen owns the ad and listener
        // the static fields stop holding them.
        pendingAd = null;
        pendingParams = null;
        pendingListener = null;
    }

    @Override
    public void onBackPressed() {
        rewardView.onBackPressed();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // rewardView is null when onCreate finished early, so these checks skip it.
        if (rewardView != null) {
            rewardView.resumeVideo();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (rewardView != null) {
            rewardView.pauseVideo();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (rewardView != null) {
            rewardView.destroy();
        }
    }
}
