package com.vivo.mobilead.unified.base.view;

import android.content.Context;
import android.widget.FrameLayout;

import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.base.view.ad.ExpressVideoView;

import ad.media.player.view.widget.VideoPlayerView;

/** The video view of a native ad: the SDK's video view over its player; the host starts, pauses and releases it. */
public class NativeVideoView extends FrameLayout {
    private final VideoPlayerView player;
    private final ExpressVideoView videoView;

    public NativeVideoView(Context context) {
        super(context);
        player = new VideoPlayerView(context);
        videoView = new ExpressVideoView(context, player, null, null, null, null);
        addView(videoView);
    }

    /** Hears the player's start, pause, end and error. */
    public void setMediaListener(MediaListener mediaListener) {
        videoView.setMediaListener(mediaListener);
    }

    public void start() {
        player.prepareForNetwork();
    }

    /** The SDK's player has no pause: nothing plays before start. */
    public void pause() {
    }

    public void release() {
        videoView.destroy();
    }
}
