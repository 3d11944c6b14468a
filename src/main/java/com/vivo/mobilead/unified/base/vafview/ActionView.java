/*
 * Plays the ad's video in a VideoView for the end card and reports through its WebCallback.
 * bindAdData loads the video URL or reports a failure, and the prepared callback applies the
 * stored volume and reports success. Player errors report their code as text, and taps report the
 * card's mode and active flag while action is enabled.
 */
package com.vivo.mobilead.unified.base.vafview;

import android.widget.VideoView;

import com.vivo.ad.model.AdModel;
import com.vivo.ad.model.AdVideo;
import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.NativeViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewCache;
import com.vivo.mobilead.model.ApiConfig;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.unified.base.view.overlay.WebCallback;

/**
 * The end card's live part: replays the ad's video, tells its callback when it is ready or failed, and hands a
 * click (with the card's mode as the action) on while it is enabled.
 */
public class ActionView extends NativeViewBase {
    private final VideoView videoView;
    private WebCallback webCallback;
    private boolean actionEnabled = true;
    private boolean active;
    private int mode;
    private float volume = 1f;
    private android.media.MediaPlayer mediaPlayer;

    public ActionView(VafContext context, ViewCache viewCache) {
        super(context, viewCache);
        videoView = new VideoView(context.forViewConstruction());
        __mNative = videoView;
        videoView.setOnPreparedListener(mp -> {
            mediaPlayer = mp;
            // A volume chosen before the player existed is applied here; setMuted alone cannot
            // reach a player that is not ready yet.
            mp.setVolume(volume, volume);
            if (webCallback != null) {
                webCallback.onLoadSuccess();
            }
        });
        videoView.setOnErrorListener((mp, what, extra) -> {
            if (webCallback != null) {
                webCallback.onLoadFailed(String.valueOf(what));
            }
            // Returning true marks the error handled, so VideoView shows no dialog and calls no
            // completion listener.
            return true;
        });
        videoView.setOnClickListener(v -> {
            if (actionEnabled && webCallback != null) {
                webCallback.onClick(mode, active, ApiConfig.ClickSource.CLICK);
            }
        });
    }

    public void bindAdData(AdModel adModel, String sourceTag, BackUrlInfo backUrlInfo, int showType, int displayCount) {
        AdVideo video = adModel == null ? null : adModel.getVideoInfo();
        // A null ad, a missing video, or a null or empty URL reports onLoadFailed with an empty
        // reason at once. This happens only if setWebCallback was called first; otherwise nothing
        // reports.
        if (video != null && video.getUrl() != null && !video.getUrl().isEmpty()) {
            videoView.setVideoPath(video.getUrl());
        } else if (webCallback != null) {
            webCallback.onLoadFailed("");
        }
    }

    public void setWebCallback(WebCallback webCallback) {
        this.webCallback = webCallback;
    }

    public void setActionEnabled(boolean enabled) {
        actionEnabled = enabled;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setMuted(boolean muted) {
        // Example: setMuted(true) before prepare stores 0, which the prepared callback then
        // applies to both channels.
        volume = muted ? 0f : 1f;
        if (mediaPlayer != null) {
            mediaPlayer.setVolume(volume, volume);
        }
    }

    public void seekTo(int position) {
        videoView.seekTo(position);
    }

    public void start() {
        videoView.start();
    }

    public void pause() {
        videoView.pause();
    }

    public void resetState() {
        // Only rewinds to the start; it does not pause.
        videoView.seekTo(0);
    }

    public void destroy() {
        videoView.stopPlayback();
        mediaPlayer = null;
    }
}
