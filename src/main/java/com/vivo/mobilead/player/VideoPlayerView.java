/*
 * Simulates video ad playback with a cover image instead of decoded frames. bindAd loads the first
 * image tag of the ad; once the bitmap arrives, it shows the image, reports that the video is
 * prepared, and starts a one-second timer that advances a fake position and reports progress.
 * Playback start, pause and resume post their state changes to a main-thread Handler, while the
 * timer ticks on its own single-thread executor. playState decides which transitions take effect.
 * Reaching the ad's maximum length fires completion, a preload report and a reset.
 */
package com.vivo.mobilead.player;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.vivo.ad.model.AdDetail;
import com.vivo.ad.model.AdExtra;
import com.vivo.ad.model.AdModel;
import com.vivo.ad.view.AdCoverView;
import com.vivo.google.android.exoplayer3.extend.VideoConstant;
import com.vivo.mobilead.model.AdRequestParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.AdClickListener;
import com.vivo.mobilead.util.AdReporter2;
import app.ui.text.TextViewHelper;
import com.vivo.mobilead.util.Logger;
import com.vivo.mobilead.util.async.image.callback.ImageLoadCallback;
import com.vivo.mobilead.util.async.ImageLoader;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import ad.util.text.StringDecryptKt;

public class VideoPlayerView extends BaseVideoView {
    private static final String logTag = VideoPlayerView.class.getSimpleName();
    /**
     * Non-null only while the progress timer runs; startProgressTimer relies on this to keep a
     * single timer, and stopProgressTimer clears it so a later start builds a new executor.
     */
    private ScheduledExecutorService progressExecutor;
    private VideoPlaybackListener mediaCallback;
    /**
     * Compared against the State constants; it starts at IDLE, so neither pause nor resume acts
     * until playback has started.
     */
    private int playState = State.IDLE;
    /**
     * Bound to the main looper so that callbacks and view changes posted from the timer thread run
     * on the UI thread.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    private long lastPosition;
    /**
     * Fake playback position in milliseconds, advanced by 1000 per timer tick on the main thread.
     */
    private int currentPosition;
    /**
     * Completion threshold: the bid's max length in seconds times 1000, so 15 becomes 15000.
     */
    private int adDurationMs;
    /**
     * The bid's min length times 1000, raised to at least adDurationMs.
     */
    private int maxDurationMs;
    private AdModel adModel;
    private ReportParams reportParams;
    private AdCoverView coverView;//封面图

    /**
     * Whether regaining window focus should resume playback; it starts true and is recorded again
     * on each focus loss.
     */
    private boolean resumeOnFocus = true;
    /**
     * Y position of the last ACTION_DOWN, compared on ACTION_UP to detect a drag.
     */
    private float touchStartY;

    /**
     * Fallback length in seconds for getDuration; it is overwritten with the bid's max length
     * whenever bid info is present.
     */
    private int durationSeconds = 15;

    public VideoPlayerView(Context context) {
        super(context);
        VideoConstant.PlayerType playerType = VideoConstant.PlayerType.EXO;
    }

    @Override
    public void bindAd(AdModel adModel) {
        this.adModel = adModel;
        // 设置封面图
        String tempCoverUrl = "";
        // The cover URL is the first image tag; with no image info or an empty tag list it stays
        // empty, and no playback is started from here.
        AdExtra adExtra = adModel.getImageInfo();
        if (adExtra != null && adExtra.getTags() != null && adExtra.getTags().size() > 0) {
            tempCoverUrl = adExtra.getTags().get(0);
        }

        if (!TextUtils.isEmpty(tempCoverUrl)) {
            ImageLoader.getInstance().loadImage(tempCoverUrl, new ImageLoadCallback() {
                @Override
                public void onImageLoaded(String imageUrl, final Bitmap bitmap) {
                    // Playback begins only after the cover bitmap has loaded. startPlayback posts
                    // its start and also calls startProgressTimer, and the null check there turns
                    // that second call into a no-op.
                    coverView.setImageBitmap(bitmap);
                    if (mediaCallback != null)
                    mediaCallback.onVideoPrepared();
                    //加载成功后开始播放
                    startPlayback();
                    //启动自定义定时器
                    startProgressTimer();
                }

                @Override
                public void onImageLoadFailed(VivoAdError error) {
                    // A load failure is logged and reported as a video error carrying the loader's
                    // message; no timer is started.
                    String msg = StringDecryptKt.decrypt2(new byte[]{}, 66) + error.getMsg();
                    Logger.logError(StringDecryptKt.decrypt2(new byte[]{}, 251), msg);
                    if (mediaCallback != null)
                    mediaCallback.onVideoError(40214, 0, error.getMsg());
                }
            });
        }
        AdDetail adDetail = adModel.getBidInfo();
        if (adDetail != null) {
            // Example: a max length of 15 and a min length of 10 give adDurationMs 15000 and
            // maxDurationMs 10000, which the check below raises to 15000.
            adDurationMs = adDetail.getMaxLength() * 1000;
            maxDurationMs = adDetail.getMinLength() * 1000;
            if (maxDurationMs < adDurationMs) {
                maxDurationMs = adDurationMs;
            }
        }
    }

    /** Binds the ad's video (the simulated player has no sound and no reports of its own to name). */
    public void bindMedia(AdModel adModel, String sourceAppend, String scene, Boolean audioFocus) {
        // Only adModel is used; the other three arguments are ignored.
        bindAd(adModel);
    }

    @Override
    public void setOnTouchListenerIntercept(final boolean duplicatetap) {
        setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_UP:
                        float touchEndY = motionEvent.getY();
                        // With duplicatetap set, every up event passes through, so a click is
                        // never suppressed.
                        if (duplicatetap) {
                            return false;
                        }
                        // A vertical move of more than 5dp between down and up counts as a drag
                        // and is consumed, so the view's own click handling does not run. For
                        // example, at 2 px per dp the limit is 10 px, so a down at y 100 and an up
                        // at y 120 is consumed.
                        if (Math.abs(touchEndY - touchStartY) > TextViewHelper.dpToPx(VideoPlayerView.this.getContext(), 5.0F)) {
                            return true;
                        }
                        break;
                    case MotionEvent.ACTION_DOWN:
                        touchStartY = motionEvent.getY();
                        break;
                }
                return false;
            }
        });
    }

    // 每秒推进一次模拟播放进度
    public void startProgressTimer() {
        // Keeps at most one timer: a call made while one is running does nothing.
        if (progressExecutor != null) {
            return;
        }
        progressExecutor = Executors.newSingleThreadScheduledExecutor();
        // Ticks start at once and then repeat every 1000 ms; each tick only reads the position and
        // posts the real work to the main thread.
        progressExecutor.scheduleAtFixedRate(new SafeRunnable() {
            @Override
            public void safelyRun() {
                if (progressExecutor == null || progressExecutor.isShutdown()) {
                    reset();
                }
                // Example: with adDurationMs 15000, the ticks report 0, 1000 and so on up to
                // 14000. The tick that sees 15000 posts completion, whose reset stops the timer.
                if (currentPosition >= adDurationMs) {
                    mainHandler.post(new SafeRunnable() {
                        @Override
                        public void safelyRun() {
                            onPlayCompleted();
                            mainHandler.removeCallbacks(this);
                        }
                    });
                } else {
                    mainHandler.post(new SafeRunnable() {
                        @Override
                        public void safelyRun() {
                            // The position advances only when a callback is set, so without one
                            // the completion threshold is never reached.
                            if (mediaCallback != null) {
                                mediaCallback.onProgress(currentPosition, getDuration());
                                currentPosition = currentPosition + 1000;
                            }
                        }
                    });

                }
            }
        }, 0, 1000, TimeUnit.MILLISECONDS);
    }

    public void stopProgressTimer() {
        try {
            if (progressExecutor != null) {
                // shutdownNow cancels the pending ticks, and clearing the field lets
                // startProgressTimer create a fresh executor on the next start.
                progressExecutor.shutdownNow();
                progressExecutor = null;
            }
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        if (hasWindowFocus) {
            // resume acts only from PAUSED, so the initial true value does nothing on the first
            // focus gain before playback.
            if (resumeOnFocus) {
                resume();
            }
        } else {
            // Records whether the view was in STARTED or START_FROM_PAUSED when focus was lost, so
            // only a playing view resumes when focus comes back.
            resumeOnFocus = isPaused();
            pause();
        }
    }

    @Override
    public void setNeedLooper(boolean needLooper) {

    }

    private void hideAndReset() {
        try {
            // The state is set at once on the caller's thread, while the view changes are posted
            // because reset can also run from the timer thread.
            playState = State.RESET;
            mainHandler.post(new SafeRunnable() {
                @Override
                public void safelyRun() {
                    loadingView.setVisibility(GONE);
                    setKeepScreenOn(false);
                }
            });
        } catch (Exception e) {
            Logger.logError(logTag, e.getMessage() + "");
        }
    }

    public boolean isPaused() {
        // True only in the two playing states, STARTED and START_FROM_PAUSED.
        return playState == State.STARTED || playState == State.START_FROM_PAUSED;
    }

    @Override
    public int getCurrentPosition() {
        return currentPosition;
    }

    @Override
    public int getDuration() {
        // Reads the bid's max length on each call and caches it in durationSeconds, so the last
        // length seen is reused once bid info is gone. For example, 30 gives 30000, while no bid
        // info ever seen gives 15000.
        if (adModel != null && adModel.getBidInfo() != null) {
            durationSeconds = adModel.getBidInfo().getMaxLength();
            return durationSeconds * 1000;
        }
        return durationSeconds * 1000;
    }

    @Override
    public int getLastCurrentPosition() {
        return (int) lastPosition;
    }

    @Override
    public void setMediaCallback(VideoPlaybackListener mediaCallback) {
        this.mediaCallback = mediaCallback;
    }

    public void onPlayCompleted() {
        // Sets END and notifies completion, then sends a preload report with status 1 built from
        // reportParams, and finally resets the player.
        playState = State.END;
        if (mediaCallback != null) {
            mediaCallback.onVideoCompletion();
        }
        ReportParams params = VideoPlayerView.this.reportParams;
        params.playStatus = 1;
        AdReporter2.reportPreload(params.adId, params.positionId, params.requestId, params.materialId, 1, params.source, params.subSource, params.adType, null, params.extra);
        reset();
    }

    @Override
    public void initView() {
        // Builds the full-size cover that stands in for video frames; a click on it is forwarded
        // as a click on this view, so the player's own click listener handles it.
        coverView = new AdCoverView(getContext());
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        coverView.setLayoutParams(lp);
        // 广告点击监听
        coverView.setOnADWidgetClickListener(new AdClickListener() {
            @Override
            public void onAdClick(View view, AdRequestParams adRequestParams) {
                VideoPlayerView.this.performClick();
            }
        });
        addView(coverView);

        setBackgroundColor(Color.BLACK);

        // reportParams is created only here, so onPlayCompleted needs initView to have run first.
        reportParams = new ReportParams();

        initPlayer();
    }

    public void startPlayback() {
        mainHandler.post(new SafeRunnable() {
            @Override
            public void safelyRun() {
                // Runs on the main thread: it notifies the start before setting STARTED, hides the
                // loading view and keeps the screen on. Any exception is logged and swallowed.
                try {
                    if (mediaCallback != null) {
                        mediaCallback.onVideoStart();
                    }
                    playState = State.STARTED;
                    loadingView.setVisibility(GONE);
                    setKeepScreenOn(true);
                    startProgressTimer();
                } catch (Exception e) {
                    String msg = e.getMessage() + "";
                    Logger.logError(StringDecryptKt.decrypt2(new byte[]{}, 105), msg);

                }
            }
        });
    }

    @Override
    public void pause() {
        mainHandler.post(new SafeRunnable() {
            @Override
            public void safelyRun() {
                try {
                    // Acts only while playing; stopping the timer freezes the position where it
                    // is, and the state moves to PAUSED.
                    if (playState == State.STARTED || playState == State.START_FROM_PAUSED) {
                        if (mediaCallback != null) {
                            mediaCallback.onVideoPause();
                        }
                        loadingView.setVisibility(GONE);
                        playState = State.PAUSED;
                        setKeepScreenOn(false);
                        stopProgressTimer();
                    }
                } catch (Exception e) {
                    String msg = e.getMessage() + "";
                    Logger.logError(StringDecryptKt.decrypt2(new byte[]{}, 53), msg);
                }
            }
        });
    }

    @Override
    public void resume() {
        mainHandler.post(new SafeRunnable() {
            @Override
            public void safelyRun() {
                try {
                    // Acts only from PAUSED; restarting the timer carries on from the saved
                    // currentPosition, because pause leaves it unchanged.
                    if (playState == State.PAUSED) {
                        if (mediaCallback != null) {
                            mediaCallback.onVideoResume();
                        }
                        loadingView.setVisibility(GONE);
                        playState = State.START_FROM_PAUSED;
                        setKeepScreenOn(true);
                        startProgressTimer();
                    }
                } catch (Exception e) {

                    String msg = e.getMessage() + "";
                    Logger.logError(StringDecryptKt.decrypt2(new byte[]{}, 76), msg);
                }
            }
        });
    }

    @Override
    public void reset() {
        // Stops the timer synchronously, then marks RESET and posts the view cleanup.
        lastPosition = 0l;
        stopProgressTimer();
        hideAndReset();
    }

    //状态码
    private class State {
        /**
         * These values are only compared for equality: pause acts from STARTED or
         * START_FROM_PAUSED, resume only from PAUSED, and END and RESET are set by completion and
         * by reset.
         */
        private static final int IDLE = 1;
        private static final int RESET = 11;
        private static final int STARTED = 4;
        private static final int PAUSED = 5;
        private static final int START_FROM_PAUSED = 6;
        private static final int END = 10;
    }


}
