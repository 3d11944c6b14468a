/*
 * Stand-in for the ad SDK's video player library, which is outside the project (a player over native decoders):
 * a view that plays nothing and tells its listener so.
 */
package ad.media.player.view.widget;

import ad.media.player.base.error.VideoPlayError;

public interface VideoPlayListener {
    void onVideoInit(VideoPlayerView player);

    void onVideoLoading(VideoPlayerView player);

    void onVideoReady(VideoPlayerView player, long duration);

    void onVideoStart(VideoPlayerView player);

    void onVideoPause(VideoPlayerView player);

    void onVideoComplete(VideoPlayerView player);

    void onVideoCached(VideoPlayerView player);

    void onVideoError(VideoPlayerView player, VideoPlayError error);

    void onVideoPageOpen(VideoPlayerView player);

    void onVideoPageClose(VideoPlayerView player);
}
