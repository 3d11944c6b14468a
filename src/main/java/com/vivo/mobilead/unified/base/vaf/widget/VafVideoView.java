/*
 * Wraps an Android VideoView as the template's native video. The "src" attribute stores the path,
 * prepare hands it to the VideoView and times the load, and player callbacks report prepared,
 * first frame, completion and errors to the listener. start, pause and stop drive playback, while
 * a main-thread Runnable reports position and duration every second during play. Mute, auto-play
 * and tap-to-pause are flags, read when the player is ready or the view is tapped.
 */
package com.vivo.mobilead.unified.base.vaf.widget;

import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.widget.VideoView;

import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.NativeViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewCache;
import com.vivo.mobilead.player.VideoPlaybackListener;

/**
 * The video of a reward-ad template: plays its "src" attribute's video in an Android VideoView and tells its
 * playback listener of each step (prepared, render start, start, pause/resume, progress each second, completion, errors).
 */
public class VafVideoView extends NativeViewBase {
    /**
     * Attribute keys are compared by hash code: only the key equal to "src".hashCode() is taken
     * here, and all others go to the base class.
     */
    private static final int SRC = "src".hashCode();

    private final VideoView videoView;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private VideoPlaybackListener listener;
    private MediaPlayer mediaPlayer;
    private String src;
    private String coverUrl;
    private String adMark;
    private int videoWidth;
    private int videoHeight;
    private boolean autoPlay;
    private boolean clickPauseEnabled = true;
    private boolean fullScreen;
    private boolean mute;
    private boolean started;
    private long prepareStart;
    private long bufferingTime;

    /**
     * Reposts itself every 1000 ms whether or not the video is playing. Only removeCallbacks in
     * pause, stop, completion or error ends the loop; while paused it keeps ticking but reports
     * nothing.
     */
    private final Runnable progressTick = new Runnable() {
        @Override
        public void run() {
            if (listener != null && videoView.isPlaying()) {
                listener.onProgress(videoView.getCurrentPosition(), videoView.getDuration());
            }
            handler.postDelayed(this, 1000L);
        }
    };

    public VafVideoView(VafContext context, ViewCache viewCache) {
        super(context, viewCache);
        videoView = new VideoView(context.forViewConstruction());
        __mNative = videoView;
        // The prepared player is kept for later volume changes, and bufferingTime becomes the
        // milliseconds since prepare (prepare at 1000 and prepared at 1350 gives 350). Auto-play
        // starts only after onVideoPrepared.
        videoView.setOnPreparedListener(mp -> {
            mediaPlayer = mp;
            bufferingTime = System.currentTimeMillis() - prepareStart;
            applyMute();
            mp.setOnInfoListener((player, what, extra) -> {
                if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START && listener != null) {
                    listener.onRenderStart();
                }
                return false;
            });
            if (listener != null) {
                listener.onVideoPrepared();
            }
            if (autoPlay) {
                start();
            }
        });
        videoView.setOnCompletionListener(mp -> {
            handler.removeCallbacks(progressTick);
            if (listener != null) {
                listener.onVideoCompletion();
            }
        });
        videoView.setOnErrorListener((mp, what, extra) -> {
            handler.removeCallbacks(progressTick);
            if (listener != null) {
                listener.onVideoError(what, extra, src);
            }
            // Returning true marks the error handled, so VideoView neither shows its error dialog
            // nor calls the completion listener.
            return true;
        });
        // A tap only pauses, and only while playing with click-pause enabled; nothing here resumes
        // playback on a tap.
        videoView.setOnClickListener(v -> {
            if (clickPauseEnabled && videoView.isPlaying()) {
                pause();
            }
        });
    }

    @Override
    public boolean setAttribute(int key, String value) {
        if (key == SRC) {
            src = value;
            return true;
        }
        return super.setAttribute(key, value);
    }

    public void setPlaybackListener(VideoPlaybackListener listener) {
        this.listener = listener;
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public void setVideoWidth(int width) {
        videoWidth = width;
    }

    public void setVideoHeight(int height) {
        videoHeight = height;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public void setAdMark(String adMark) {
        this.adMark = adMark;
    }

    public void setClickPauseEnabled(boolean enabled) {
        clickPauseEnabled = enabled;
    }

    public void setFullScreen(boolean fullScreen) {
        this.fullScreen = fullScreen;
    }

    public void setMute(boolean mute) {
        // Works before or after prepare: before, the flag waits for the prepared callback; after,
        // the volume changes at once.
        this.mute = mute;
        applyMute();
    }

    private void applyMute() {
        if (mediaPlayer != null) {
            float volume = mute ? 0f : 1f;
            mediaPlayer.setVolume(volume, volume);
        }
    }

    /** Loads the template's video. */
    public void prepare() {
        // With no src nothing loads, so no prepared callback or buffering time follows.
        if (src == null || src.isEmpty()) {
            return;
        }
        prepareStart = System.currentTimeMillis();
        videoView.setVideoPath(src);
    }

    public void start() {
        videoView.start();
        // Removing before posting keeps a single progress loop even when start is called twice.
        // The sequence start, pause, start reports onVideoStart, onVideoPause, then onVideoResume.
        handler.removeCallbacks(progressTick);
        handler.post(progressTick);
        if (listener != null) {
            if (started) {
                listener.onVideoResume();
            } else {
                started = true;
                listener.onVideoStart();
            }
        }
    }

    public void pause() {
        videoView.pause();
        handler.removeCallbacks(progressTick);
        if (listener != null) {
            listener.onVideoPause();
        }
    }

    public void resume() {
        // Reports onVideoStart instead of onVideoResume if the video had not started since the
        // last stop.
        start();
    }

    public void stop() {
        handler.removeCallbacks(progressTick);
        // The player is dropped, so mute changes wait for the next prepared callback. started
        // resets, so the next start reports onVideoStart again.
        videoView.stopPlayback();
        mediaPlayer = null;
        started = false;
    }

    public void seekTo(long position) {
        videoView.seekTo((int) position);
    }

    public long getPlayPosition() {
        return videoView.getCurrentPosition();
    }

    public int getCurrentPosition() {
        return videoView.getCurrentPosition();
    }

    public int getDuration() {
        return videoView.getDuration();
    }

    public long getBufferingTime() {
        return bufferingTime;
    }

    /** The first frame is up: the cover (none drawn by this view) gives way to the video. */
    public void hideCover() {
        videoView.setBackground(null);
    }

    /** Playback stopped for good: the video view is hidden. */
    public void showError() {
        setVisibility(GONE);
    }
}
