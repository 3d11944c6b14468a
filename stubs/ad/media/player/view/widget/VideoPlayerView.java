/*
 * Stand-in for the ad SDK's video player library, which is outside the project (a player over native decoders):
 * a view that plays nothing and tells its listener so.
 */
package ad.media.player.view.widget;

import android.content.Context;
import android.widget.FrameLayout;

import ad.media.player.base.error.VideoPlayError;

public class VideoPlayerView extends FrameLayout {
    private VideoPlayListener listener;

    public VideoPlayerView(Context context) {
        super(context);
    }

    public void setVideoPlayListener(VideoPlayListener listener) {
        this.listener = listener;
    }

    /** Would load the video over the network: there is no player here, so the listener hears an error. */
    public void prepareForNetwork() {
        if (listener != null) {
            listener.onVideoError(this, new VideoPlayError(-1, "no video player"));
        }
    }

    public void destroy() {
        listener = null;
        removeAllViews();
    }
}
