/*
 * Serves as the base frame for an ad's video player. The constructor calls the subclass's
 * initView, and a subclass may call initPlayer to put a centred loading spinner over the player.
 * Playback control, position and duration queries and the media callback are left to each
 * subclass.
 */
package com.vivo.mobilead.player;

import android.content.Context;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.vivo.ad.model.AdModel;

/** The frame an ad's video plays in: the player's own views, with a loading indicator over them. */
public abstract class BaseVideoView extends RelativeLayout {
    protected View loadingView;

    public BaseVideoView(Context context) {
        super(context);
        // Runs while this constructor is still going, so a subclass's own field initializers have
        // not run yet when its initView starts.
        initView();
    }

    public abstract void initView();

    protected void initPlayer() {
        // Runs only when a subclass calls it; the spinner is added after the views already in the
        // frame, so it is drawn on top of them.
        loadingView = new ProgressBar(getContext());
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(CENTER_IN_PARENT);
        addView(loadingView, lp);
    }

    public abstract void bindAd(AdModel adModel);

    public abstract void setOnTouchListenerIntercept(boolean duplicatetap);

    public abstract void setNeedLooper(boolean needLooper);

    public abstract int getCurrentPosition();

    public abstract int getDuration();

    public abstract int getLastCurrentPosition();

    public abstract void setMediaCallback(VideoPlaybackListener mediaCallback);

    public abstract void pause();

    public abstract void resume();

    public abstract void reset();
}
