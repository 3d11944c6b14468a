/*
 * Wraps a supplied video player in a native express ad view, forwarding playback start, pause,
 * completion and error to the inherited mediaListener and sending a report each time playback
 * starts. The constructor stores the reporting identifiers, derives the bidding flag, adds the
 * player as a child, attaches the listener and, for one network type, prepares the player at once.
 * The destroy method releases the player.
 */
package com.vivo.mobilead.unified.base.view.ad;

import android.content.Context;
import android.graphics.Color;
import android.widget.FrameLayout;

import com.vivo.mobilead.parser.Parser;
import com.vivo.mobilead.unified.IBidding;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.nativead.VivoNativeExpressView;
import com.vivo.mobilead.util.AdReporter2;
import com.vivo.mobilead.util.NetworkTypeHelper;

import ad.util.text.StringDecoder;
import ad.media.player.base.error.VideoPlayError;
import ad.media.player.view.widget.VideoPlayerView;
import ad.media.player.view.widget.VideoPlayListener;

public class ExpressVideoView extends VivoNativeExpressView {
    private VideoPlayerView videoView;
    private String placementId;
    private String requestId;
    private String extraInfo;
    private boolean biddingFlag;//是否为竞价广告

    public ExpressVideoView(Context context, VideoPlayerView videoView, String placementId, String requestId, String extraInfo, IBidding iBidding) {
        super(context, null, iBidding);
        this.videoView = videoView;
        this.placementId = placementId;
        this.requestId = requestId;
        this.extraInfo = extraInfo;
        // The bidding flag is true exactly when a bidding object is passed, and it only feeds the
        // start report.
        if (iBidding == null) {
            this.biddingFlag = false;
        } else {
            this.biddingFlag = true;
        }
        // With a null player the view stays empty, no listener is attached and destroy does
        // nothing.
        if (videoView != null) {
            setBackgroundColor(Color.WHITE);
            addView(videoView,new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
            videoView.setVideoPlayListener(videoListener);
            int netState = NetworkTypeHelper.getNetworkType(context);
            // The player is prepared here only when the helper returns 100; for any other value
            // the constructor leaves it unprepared.
            if (netState == 100) {
                videoView.prepareForNetwork();
            }
        }
    }

    /**
     * Field initializers run before the constructor body, so this listener already exists when the
     * constructor attaches it.
     */
    private VideoPlayListener videoListener = new VideoPlayListener() {
        @Override
        public void onVideoInit(VideoPlayerView adVideoPlayer) {
        }

        @Override
        public void onVideoLoading(VideoPlayerView adVideoPlayer) {
        }

        @Override
        public void onVideoReady(VideoPlayerView adVideoPlayer, long duration) {
        }

        @Override
        public void onVideoStart(VideoPlayerView adVideoPlayer) {
            // Each callback checks mediaListener first, so events that arrive before a listener is
            // set are dropped.
            if (mediaListener != null) {
                mediaListener.onVideoStart();
            }
            // The report is sent whether or not a listener exists, and again on every start,
            // passing the stored identifiers and bidding flag.
            AdReporter2.reportEventWithParams(StringDecoder.decode(new byte[]{-85}, 159),
                    String.valueOf(Parser.AdConstants.REPORT_TYPE), placementId, requestId,
                    extraInfo, 1, biddingFlag);
        }

        @Override
        public void onVideoPause(VideoPlayerView adVideoPlayer) {
            if (mediaListener != null) {
                mediaListener.onVideoPause();
            }
        }

        @Override
        public void onVideoComplete(VideoPlayerView adVideoPlayer) {
            if (mediaListener != null) {
                mediaListener.onVideoCompletion();
            }
        }

        @Override
        public void onVideoCached(VideoPlayerView adVideoPlayer) {
        }

        @Override
        public void onVideoError(VideoPlayerView adVideoPlayer, VideoPlayError errorMsg) {
            if (mediaListener != null) {
                // A null player error still yields an error object, with code -1 and an empty
                // message.
                VivoAdError adError = new VivoAdError(-1, "");
                if (errorMsg != null) {
                    adError = new VivoAdError(errorMsg.getErrorCode(), errorMsg.getErrorMsg());
                }
                mediaListener.onVideoError(adError);
            }
        }

        @Override
        public void onVideoPageOpen(VideoPlayerView adVideoPlayer) {
        }

        @Override
        public void onVideoPageClose(VideoPlayerView adVideoPlayer) {
        }
    };

    @Override
    public void destroy() {
        if (videoView != null) {
            videoView.destroy();
        }
    }
}
