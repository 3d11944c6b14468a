package com.vivo.mobilead.unified.base.view.reward;

import android.content.Context;
import android.widget.FrameLayout;

import com.vivo.ad.model.AdModel;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAdListener;

/** The view a reward-video ad screen shows: bound to one ad, told of the screen's back key, pause and resume. */
public abstract class BaseAdView extends FrameLayout {
    public BaseAdView(Context context) {
        super(context);
    }

    public abstract void bindAd(AdModel adModel, BackUrlInfo backUrlInfo, String sourceAppend, int sourceType, int reportAction, boolean mute);

    public abstract void setMediaListener(MediaListener mediaListener);

    public abstract void setMute(boolean mute);

    public abstract void setRewardVideoAdListener(UnifiedVivoRewardVideoAdListener listener);

    public abstract void destroy();

    public abstract void onBackPressed();

    public abstract void pauseVideo();

    public abstract void resumeVideo();
}
