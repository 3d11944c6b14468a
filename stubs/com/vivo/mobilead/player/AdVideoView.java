package com.vivo.mobilead.player;

/**
 * Stand-in for the SDK's ExoPlayer-backed video view (the SDK's repackaged ExoPlayer is outside and not
 * rebuilt); the project names only the class, for VideoPlayerView's log tag.
 */
public abstract class AdVideoView extends BaseVideoView {

    public AdVideoView(android.content.Context context) {
        super(context);
    }
}
