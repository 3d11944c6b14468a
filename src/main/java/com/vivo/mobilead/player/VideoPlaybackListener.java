/*
 * Receives a video player's events; an implementer must handle the seven abstract events, while
 * the idle, buffering, play-state and render-start events default to doing nothing.
 */
package com.vivo.mobilead.player;

/** Hears a video player's events: prepared, start, pause/resume, progress, completion, errors. */
public interface VideoPlaybackListener {
    void onVideoPrepared();

    void onVideoStart();

    void onVideoResume();

    void onVideoPause();

    void onVideoCompletion();

    void onVideoError(int what, int extra, String message);

    void onProgress(long position, long duration);

    default void onVideoIdle() {
    }

    default void onVideoBuffering(int percent) {
    }

    default void onPlayStateChanged(int state) {
    }

    default void onRenderStart() {
    }
}
