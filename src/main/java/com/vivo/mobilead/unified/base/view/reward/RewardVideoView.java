/*
 * Runs a rewarded video ad inside a view whose layout comes from a template view tree held by
 * AdHost. bindAd must run first: it copies the ad model and its bid detail into thresholds and
 * modes, finds named views in the template, starts the player through setupVideo and registers
 * this view for template events. From then on, playListener callbacks drive the countdown, the
 * single reward grant guarded by rewardVerified, the show and exposure reports picked by
 * playStage, and stall detection. When playback ends or the user backs out, handleEndCard and
 * handleCreatedAd choose between closing, a reward panel, a web page and the overlay end card.
 * Template events, panel actions and widget callbacks all end in AdClickHandler calls, followed by
 * report methods that pause the delayed exposure task keyed by showTime.
 */
package com.vivo.mobilead.unified.base.view.reward;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;

import com.vivo.ad.dialog.DislikeDialog;
import com.vivo.ad.model.AdVideo;
import com.vivo.ad.model.AdDetail;
import com.vivo.ad.model.AdItem;
import com.vivo.ad.model.AdMaterial;
import com.vivo.ad.model.AdModel;
import com.vivo.ad.model.ClickInfo;
import com.vivo.ad.view.AdDialog;
import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.IContainer;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.advv.vaf.virtualview.event.EventData;
import com.vivo.advv.vaf.virtualview.event.IEventProcessor;
import com.vivo.advv.vaf.virtualview.view.image.NativeImage;
import com.vivo.advv.vaf.virtualview.view.line.NativeLine;
import com.vivo.advv.vaf.virtualview.view.text.NativeText;
import com.vivo.ic.jsonparser.JsonParserUtil;
import com.vivo.mobilead.cache3.DiskCache;
import com.vivo.mobilead.model.AdHost;
import com.vivo.mobilead.model.AdRequestParams;
import com.vivo.mobilead.model.ApiConfig;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.nnative.NativeStats;
import com.vivo.mobilead.parser.Parser;
import com.vivo.mobilead.player.VideoPlaybackListener;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.base.codes.CodeMessages;
import com.vivo.mobilead.unified.base.vaf.RewardAdView;
import com.vivo.mobilead.unified.base.vaf.util.ActionParamUtil;
import com.vivo.mobilead.unified.base.vafview.AdImageView;
import com.vivo.mobilead.unified.base.vafview.AdTextView;
import com.vivo.mobilead.unified.base.vaf.widget.ControlView;
import com.vivo.mobilead.unified.base.vafview.StarRatingView;
import com.vivo.mobilead.unified.base.vaf.widget.VafVideoView;
import com.vivo.mobilead.unified.base.view.CardPanel;
import com.vivo.mobilead.unified.base.view.InfoBar;
import com.vivo.mobilead.unified.base.view.TimedPanel;
import com.vivo.mobilead.unified.base.view.panel.AdPanel;
import com.vivo.mobilead.unified.base.view.panel.callback.PanelActionListener;
import com.vivo.mobilead.unified.base.view.panel.item.PanelItem;
import com.vivo.mobilead.unified.base.view.overlay.AdOverlayView;
import com.vivo.mobilead.unified.base.view.overlay.WebCallback;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAdListener;
import com.vivo.mobilead.util.AdClickHandler;
import com.vivo.mobilead.util.AdFlagUtils;
import com.vivo.mobilead.util.AdInfoUtils;
import com.vivo.mobilead.util.AdJumpUtils;
import com.vivo.mobilead.util.AdReporter;
import com.vivo.mobilead.util.AdReporter2;
import com.vivo.mobilead.util.AdTypeCheckUtil;
import com.vivo.mobilead.util.AdUtils;
import com.vivo.mobilead.util.AdUtils2;
import com.vivo.mobilead.util.AdViewUtil;
import com.vivo.mobilead.util.DelayedTaskManager;
import com.vivo.mobilead.util.DrawableLoader;
import com.vivo.mobilead.util.Logger;
import com.vivo.mobilead.util.NetworkTypeHelper;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import o0O0.O0OOOOo.O0OOOOo.ooOoO.ooOoO.O0OOOOo_2;
import o0O0.O0OOOOo.O0OOOOo.ooOoO.ooOoO.ooOoO;

import org.json.JSONObject;

public class RewardVideoView extends BaseAdView implements IEventProcessor, RewardAdView {
    /**
     * Total video length in ms, taken from the latest onProgress; read in its place once videoView
     * has been released.
     */
    public long duration;
    public MediaListener mMediaListener;
    public UnifiedVivoRewardVideoAdListener mAdListener;
    public ViewBase closeBtnView;
    public VafVideoView videoView;
    public AdTextView floatView;
    private NativeText titleTextView;
    private NativeImage iconImageView;
    private NativeImage logoImageView;
    private NativeText rewardTipView;
    private NativeText countdownView;
    private NativeLine lineView;
    public ControlView controlView;
    public AdImageView soundButtonView;
    /**
     * Set by bindAd; many methods use it without a null check, so they assume bindAd has already
     * run.
     */
    public AdModel mAdItem;
    public BackUrlInfo mBackUrlInfo;
    /**
     * A new single-thread executor is made on every onVideoStart by startTimer. It shuts down once
     * the position is positive, or when stopPlayback runs.
     */
    private ScheduledExecutorService scheduler;
    public String sourceAppend;
    /**
     * Makes sure the first-frame render report is sent only once.
     */
    private boolean firstFrameReported;
    public int mSourceType;
    /**
     * Result of the last AdClickHandler.handleAdClickWithCallback call in handleClick; it is
     * copied into later click and detail reports.
     */
    public int clickResult;
    /**
     * Mirrors window focus. onPlayStateChanged uses it to choose between preparing the player
     * right away and deferring through needReplay.
     */
    private boolean hasFocus;
    public String adId;
    private String itemId;
    /**
     * Raw screen coordinates of the latest touch, recorded in dispatchTouchEvent;
     * handleLandingAction sends them as the click position.
     */
    private int touchX;
    private int touchY;
    private String videoUrl;
    /**
     * Makes sure the VIDEO_COMPLETE report goes out once; openVideoPage and finishAd also use it
     * to pick their action type string.
     */
    public boolean videoCompleted;
    // 0: 播放后曝光 1: 播放后展示 2: 开始播放即展示 3: 绘制时展示
    private int playStage;
    /**
     * Set by onVideoError. Afterwards resumeVideo does nothing, and handleEndCard offers the
     * reward panel instead of going straight to the end.
     */
    private boolean playError;
    private boolean clickJumped;
    /**
     * True from onDialogShow until onDialogDismiss; resumeVideo does nothing while it is set, so a
     * dialog keeps the video paused.
     */
    public boolean adDialogOpen;
    /**
     * Bit 3 of the bid detail flags. When set, back handling closes the ad once rewarded, and
     * shows the reward panel otherwise.
     */
    public boolean fullScreenMode;
    /**
     * Set when playback fails offline, or when the play state changes while the window has no
     * focus. onWindowFocusChanged and resumeVideo clear it after re-preparing or seeking the
     * player.
     */
    private boolean needReplay;
    private AdDialog adDialog;
    /**
     * Player position at the last error; resumeVideo seeks back to it when a replay is pending.
     */
    private long errorPosition;
    /**
     * Latest position in ms from onProgress; used when videoView is null, for example after
     * releaseVideoView.
     */
    public long currentPosition;
    /**
     * From AdUtils.isInteractiveEndCard in bindAd. When true, clicks and the end of playback go to
     * the overlay through switchPlayMode instead of opening a page.
     */
    private boolean interactiveEndCard = false;
    public boolean mute = false;
    /**
     * Set in handleCreatedAd; after that, showEndCard no longer shows any tip.
     */
    private boolean closed = false;
    /**
     * Set by the overlay web callback in portrait only. Together with webLoaded it decides whether
     * switchPlayMode can show the already loaded action view at once.
     */
    private boolean webLoadFailed = false;
    private boolean webLoaded = false;
    /**
     * Flipped to true in onVideoStart, onProgress, onVideoFinished and triggerReward. Each of them
     * tests it before setting it, so any later path skips its onRewardVerify call.
     */
    public volatile boolean rewardVerified = false;
    /**
     * Set once playback passes playPercentage, or on an error. handleEndCard then offers the
     * reward panel instead of ending without a reward.
     */
    private boolean percentReached = false;
    public boolean webReady = false;
    /**
     * Percent of the video after which the reward progress views appear; it is overridden by the
     * bid detail and divided by 100 in onProgress.
     */
    private int playPercentage = 80;
    /**
     * onProgress runs its stall check on every reportInterval-th callback; overridden by the bid
     * detail.
     */
    private int reportInterval = 5;
    /**
     * Seconds of playback needed for the reward. A value of 0 grants it in onVideoStart, and
     * initCountdown also uses it as the upper bound of the countdown.
     */
    private int rewardThreshold = 30;
    private int progressCount = 0;
    private long lastPosition = 0L;
    /**
     * Seconds shown by the countdown: the video length in whole seconds, capped at
     * rewardThreshold.
     */
    private int countdown = 0;
    /**
     * Bound to the main looper, so work posted from the timer thread and the delayed end-card
     * display run on the UI thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Seconds switchPlayMode waits before showing the overlay action view; 0 shows it at once.
     */
    private long delaySecond = 0L;
    /**
     * While false, process swallows every template event. It is cleared at bind and in the last
     * 500 ms of the video, and set again on prepare, on error and 500 ms after the near-end point.
     */
    private boolean canClick = false;
    /**
     * process ignores mute toggles while this is false; stopPlayback sets it back to true.
     */
    private boolean muteEnabled = true;
    private boolean startReported = false;
    /**
     * Records the clicked argument of the last switchPlayMode call. onActionReturn reads it to
     * tell the click-opened overlay from the end-of-video overlay.
     */
    private boolean playInProgress = false;
    /**
     * From the bid detail; when false, bindAdView disables pause-on-click in the player.
     */
    private boolean clickPauseEnabled = true;
    /**
     * Timestamp of the last show or exposure stamp. It is also stored as a view tag and used as
     * the key for DelayedTaskManager schedule, pause and cancel calls.
     */
    public long showTime = 0L;

    private Context context;
    private AdHost adHost;
    private int orientation;
    /**
     * True only when the constructor receives orientation 45. It controls whether the overlay
     * action view is enabled and which web callback branches run.
     */
    private boolean isLandscape;
    private InfoBar infoBar;
    /**
     * A CardPanel by default; bindAd may replace it with a TimedPanel before binding the ad to it.
     */
    private AdPanel<AdModel> adPanel;
    public AdOverlayView adOverlayView;

    /**
     * Passed to AdClickHandler on every click path. With an interactive end card, both methods
     * open the overlay in clicked mode. Otherwise onResult opens the video web page, and
     * shouldHandle does so only for deep-link ads; it returns true whenever it has taken over the
     * click and false otherwise.
     */
    private AdClickHandler.ClickCallback clickListener = new AdClickHandler.ClickCallback() {
        @Override
        public void onResult(AdModel ad) {
            if (interactiveEndCard) {
                switchPlayMode(false, 1);
            } else {
                openVideoPage(false, 1);
            }
        }

        @Override
        public boolean shouldHandle(AdModel ad) {
            if (interactiveEndCard) {
                switchPlayMode(false, 1);
                return true;
            }
            if (ad.isDeepLinkType()) {
                clickJumped = true;
                openVideoPage(false, 1);
                return true;
            }
            AdItem appInfo = ad.getSplashInfo();
            if (interactiveEndCard && appInfo != null && appInfo.getCategory() == 1) {
                switchPlayMode(false, 1);
                return true;
            }
            if (appInfo != null && appInfo.getCategory() == 1 && ad.isDeepLinkType()
                    && !AdJumpUtils.isPackageInstalled(context, appInfo.getPackageName())) {
                clickJumped = true;
                openVideoPage(false, 1);
                return true;
            }
            return false;
        }
    };

    /**
     * Attached to the reward panel and the dislike dialog, so that showing one pauses the video
     * and dismissing it resumes playback.
     */
    private DialogInterface.OnShowListener onShowListener = new DialogInterface.OnShowListener() {
        @Override
        public void onShow(DialogInterface dialogInterface) {
            onDialogShow();
        }
    };

    private DialogInterface.OnDismissListener onDismissListener = new DialogInterface.OnDismissListener() {
        @Override
        public void onDismiss(DialogInterface dialogInterface) {
            onDialogDismiss();
        }
    };

    /**
     * Installed on the player by setupVideo. Its callbacks update the shared position, reward and
     * click state used by the rest of the view.
     */
    public VideoPlaybackListener playListener = new VideoPlaybackListener() {
        // Makes sure the delayed enableClickRunnable is posted only once per listener, even though
        // many progress callbacks fall in the final 500 ms.
        public boolean endPosted = false;
        public Runnable enableClickRunnable = new Runnable() {
            @Override
            public void run() {
                enableClick();
            }
        };

        // Marking percentReached lets a later back action offer the reward panel. Clicks are
        // enabled so the user can still act, the position is kept for a replay, and an offline
        // error sets needReplay so that regaining focus re-prepares the player.
        @Override
        public void onVideoError(int what, int extra, String message) {
            percentReached = true;
            playError = true;
            enableClick();
            hideRewardTip();
            if (mMediaListener != null) {
                mMediaListener.onVideoError(new VivoAdError(CodeMessages.parseIndexInt(what), message));
            }
            if (videoView != null) {
                errorPosition = videoView.getPlayPosition();
            }
            if (!NetworkTypeHelper.isConnected(getContext())) {
                needReplay = true;
            }
            AdReporter2.reportAdSimple(mAdItem, 1, sourceAppend, adId);
        }

        // Example: a 15000 ms video with a 30 s threshold gives a countdown of 15, shown as 15
        // minus 0 elapsed.
        @Override
        public void onVideoPrepared() {
            initCountdown();
            updateCountdown(countdown, 0L);
            enableClick();
        }

        @Override
        public void onVideoCompletion() {
            onVideoFinished();
        }

        @Override
        public void onVideoPause() {
            if (mMediaListener != null) {
                mMediaListener.onVideoPause();
            }
        }

        @Override
        public void onVideoResume() {
            if (mMediaListener != null) {
                mMediaListener.onVideoPlay();
            }
        }

        // In stage 0 only the listener's onAdShow is called here; the exposure report waits for
        // startTimer to see a positive position. Stage 2 reports the show right away. The timer
        // starts again on every start event.
        @Override
        public void onVideoStart() {
            if (videoView != null) {
                videoView.hideCover();
            }
            if (mMediaListener != null) {
                mMediaListener.onVideoStart();
                mMediaListener.onVideoPlay();
            }
            if (playStage == 0) {
                if (mAdListener != null) {
                    mAdListener.onAdShow();
                }
            }
            // A threshold of 0 means the reward is due as soon as playback starts.
            if (!rewardVerified && rewardThreshold == 0) {
                rewardVerified = true;
                if (mAdListener != null) {
                    mAdListener.onRewardVerify();
                }
                hideRewardTip();
            }
            AdReporter2.reportAdWithExtras(mAdItem, sourceAppend, adId, String.valueOf(Parser.AdConstants.VERSION_CODE));
            if (!startReported) {
                startReported = true;
                AdReporter.reportSimple(mAdItem, ApiConfig.ReportEvent.VIDEO_START, sourceAppend, null);
            }
            if (playStage == 2) {
                onAdShowStart();
            }
            showTipText();
            startTimer();
        }

        // Position and duration are in ms. Each callback stores them, checks for a stall, grants
        // the reward at the threshold, refreshes the countdown, and reveals the progress views
        // once the percent mark is passed.
        @Override
        public void onProgress(long position, long videoDuration) {
            currentPosition = position;
            duration = videoDuration;
            // Within 500 ms of the end, clicks are turned off and then turned back on 500 ms
            // later, by a runnable posted only once.
            if (videoDuration - position <= 500L) {
                resetPlayFlag();
                if (!endPosted) {
                    endPosted = true;
                    RewardVideoView.this.postDelayed(enableClickRunnable, 500L);
                }
            }
            progressCount = progressCount + 1;
            // 每隔若干次回调检查进度，进度几乎不变视为卡顿
            if (progressCount % reportInterval == 0) {
                // Example with reportInterval 5: callbacks 5, 10, 15 and so on compare the
                // position with the one stored at the previous check. If it moved less than 1000
                // ms, playback stops, error 40221 is reported and end handling runs as if the
                // video had finished. lastPosition starts at 0, so the first check compares
                // against the start of the video.
                if (Math.abs(lastPosition - position) < 1000L) {
                    stopPlayback();
                    if (mMediaListener != null) {
                        mMediaListener.onVideoError(new VivoAdError(40221,
                                ooOoO.ooOoO(new byte[]{}, 255)));
                    }
                    if (videoView != null) {
                        videoView.showError();
                    }
                    handleCreatedAd(mAdItem);
                    return;
                }
                lastPosition = position;
            }
            // Only whole seconds count: 29999 ms gives 29, below a 30 s threshold, and 30000 ms
            // gives 30, which grants the reward.
            if (!rewardVerified && position / 1000L >= rewardThreshold) {
                rewardVerified = true;
                if (mAdListener != null) {
                    mAdListener.onRewardVerify();
                }
                hideRewardTip();
            }
            if (!rewardVerified) {
                updateCountdown(countdown, position / 1000L);
            }
            // Example: duration 15000 and playPercentage 80 fire once (position + 1000) / 15000
            // exceeds 0.8, that is, from a position above 11000 ms. A rewarded user gets the tip
            // only; otherwise the countdown views show.
            if (!percentReached && (float) (position + 1000L) / videoDuration > playPercentage / 100.0F) {
                percentReached = true;
                if (rewardVerified) {
                    hideRewardTip();
                } else {
                    showProgressViews();
                }
            }
        }

        // Any non-zero state re-prepares the player at once when the window has focus; otherwise
        // needReplay defers it to onWindowFocusChanged.
        @Override
        public void onPlayStateChanged(int state) {
            if (videoView != null && state != 0) {
                if (hasFocus) {
                    videoView.prepare();
                } else {
                    needReplay = true;
                }
            }
        }

        // The buffering time from the player goes into the single first-frame report, with 0 sent
        // if the player is already gone.
        @Override
        public void onRenderStart() {
            if (!firstFrameReported) {
                firstFrameReported = true;
                long loadTime = videoView == null ? 0L : videoView.getBufferingTime();
                AdReporter2.reportVideoRender(mAdItem, sourceAppend, adId, String.valueOf(Parser.AdConstants.VERSION_CODE), loadTime, videoUrl);
            }
        }
    };

    /**
     * Hooks AdDialog show and dismiss into the same pause and resume path as the panel listeners.
     */
    private AdDialog.DialogListener dialogListener = new AdDialog.DialogListener() {
        @Override
        public void dismiss() {
            onDialogDismiss();
        }

        @Override
        public void onShow() {
            onDialogShow();
        }
    };

    /**
     * Removes itself on the first pre-draw, so a stage-3 show is reported once per attach;
     * onAttachedToWindow adds it again.
     */
    private ViewTreeObserver.OnPreDrawListener viewPreDraw = new ViewTreeObserver.OnPreDrawListener() {
        @Override
        public boolean onPreDraw() {
            getViewTreeObserver().removeOnPreDrawListener(viewPreDraw);
            if (playStage == 3) {
                onAdShowStart();
            }
            return true;
        }
    };

    /**
     * Only creates the default info bar, card panel and overlay; nothing is bound until bindAd.
     */
    public RewardVideoView(Context context, AdHost adHost, int orientation) {
        super(context);
        this.context = context;
        this.adHost = adHost;
        this.orientation = orientation;
        isLandscape = orientation == 45;
        infoBar = new InfoBar(context);
        adPanel = new CardPanel(context);
        adOverlayView = new AdOverlayView(context);
    }

    private void resetPlayFlag() {
        canClick = false;
    }

    /**
     * Stamps showTime on the tag and the ad model, then sends both show reports with this view's
     * on-screen bounds.
     */
    private void onAdShowStart() {
        if (mAdListener != null) {
            mAdListener.onAdShow();
        }
        setTag(538120228, Long.valueOf(showTime = System.currentTimeMillis()));
        mAdItem.setLastShowTime(showTime);
        mAdItem.setExposureTime(showTime);
        AdReporter2.reportAdShow(mAdItem, sourceAppend, adId, String.valueOf(Parser.AdConstants.VERSION_CODE), 1, itemId, playStage);
        int[] bounds = AdViewUtil.getViewBounds(this);
        AdReporter.reportExposure(mAdItem, ApiConfig.ReportEvent.SHOW, bounds[0], bounds[1], bounds[2], bounds[3], sourceAppend, null);
        NativeStats.onAdShow();
    }

    /**
     * Reached from onBackPressed. It does nothing after handleCreatedAd has set closed, and
     * otherwise shows one of two info bar texts, depending on whether the reward tip or the
     * blurred end background is visible.
     */
    public void showEndCard() {
        if (!closed && getContext() != null) {
            showTip(isEndCardShown() ? ooOoO.ooOoO(new byte[]{}, 52)
                    : ooOoO.ooOoO(new byte[]{}, 254));
        }
    }

    /**
     * Runs once the reward is granted: the countdown and divider are hidden, while the reward tip
     * text is made visible.
     */
    public void hideRewardTip() {
        if (countdownView != null && countdownView.getVisibility() != ViewBase.GONE) {
            countdownView.setVisibility(ViewBase.GONE);
        }
        if (lineView != null && lineView.getVisibility() != ViewBase.GONE) {
            lineView.setVisibility(ViewBase.GONE);
        }
        if (rewardTipView != null && rewardTipView.getVisibility() != ViewBase.VISIBLE) {
            rewardTipView.setVisibility(ViewBase.VISIBLE);
        }
    }

    public void showCloseButton() {
        if (closeBtnView != null) {
            closeBtnView.setVisibility(ViewBase.VISIBLE);
        }
    }

    /**
     * Panel action codes: 501 closes the ad, 502 resumes playback, 503 is the button click and 505
     * the area click (both also grant the reward), and 504 closes through onEndCardClose. The show
     * and dismiss listeners make the panel pause and resume the video.
     */
    public void showRewardDialog() {
        adPanel.setActionListener(new PanelActionListener() {
            @Override
            public void onAction(int actionType, PanelItem item, ApiConfig.ClickSource source) {
                AdModel ad = mAdItem;
                switch (actionType) {
                    case 501:
                        closeAd();
                        break;
                    case 502:
                        resumeVideo();
                        break;
                    case 503:
                        if (ad != null && item != null) {
                            handleCardClick(item.getX(), item.getY(), actionType, mAdItem, source);
                        }
                        break;
                    case 504:
                        if (ad != null) {
                            onEndCardClose();
                        }
                        break;
                    case 505:
                        if (ad != null) {
                            handleCardClickDefault(item.getX(), item.getY(), actionType, ad, source);
                        }
                        break;
                    default:
                        break;
                }
            }
        });
        adPanel.setOnDismissListener(onDismissListener);
        adPanel.setOnShowListener(onShowListener);
        adPanel.show();
    }

    /**
     * Shown when playback passes the percent mark before the reward: countdown, divider and tip
     * are all made visible.
     */
    public void showProgressViews() {
        if (countdownView != null && countdownView.getVisibility() != ViewBase.VISIBLE) {
            countdownView.setVisibility(ViewBase.VISIBLE);
        }
        if (lineView != null && lineView.getVisibility() != ViewBase.VISIBLE) {
            lineView.setVisibility(ViewBase.VISIBLE);
        }
        if (rewardTipView != null && rewardTipView.getVisibility() != ViewBase.VISIBLE) {
            rewardTipView.setVisibility(ViewBase.VISIBLE);
        }
    }

    public void showTipText() {
        if (infoBar == null) {
            return;
        }
        infoBar.show(O0OOOOo_2.ooOoO(new byte[]{}, 81));
    }

    /**
     * The super call runs first so children get the event. Only the raw coordinates of the latest
     * event are kept, for later landing-page clicks.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        final boolean superResult = super.dispatchTouchEvent(ev);
        touchX = (int) ev.getRawX();
        touchY = (int) ev.getRawY();
        return superResult;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().addOnPreDrawListener(viewPreDraw);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        getViewTreeObserver().removeOnPreDrawListener(viewPreDraw);
    }

    /**
     * Regaining focus starts a replay that was deferred by a play-state change or by an offline
     * error.
     */
    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        this.hasFocus = hasWindowFocus;
        if (hasWindowFocus) {
            if (needReplay && videoView != null) {
                videoView.prepare();
                needReplay = false;
            }
        }
    }

    /**
     * Template event handler. Every event that carries a view and a container is consumed (true is
     * returned), and all of them are swallowed while canClick is false. The click action opens the
     * landing flow, and any other non-empty action is reported as a detail event. After that,
     * specific actions open the dislike dialog, play or pause the video, toggle mute, open
     * feedback dialogs, or run back or return handling.
     */
    @Override
    public boolean process(EventData event) {
        if (event != null) {
            ViewBase vb = event.mVB;
            if (vb != null && event.mContainer != null) {
                if (!canClick) {
                    return true;
                }
                String action = vb.getAction();
                int rawX = event.rawX;
                int rawY = event.rawY;
                int x = event.x;
                int y = event.y;
                String msg = O0OOOOo_2.ooOoO(new byte[]{}, 238) + action + ooOoO.ooOoO(new byte[]{}, 99)
                        + event.mView.getVisibility() + ooOoO.ooOoO(new byte[]{}, 226) + event.mVB.decideFinalVisibility();
                Logger.logDebug(ooOoO.ooOoO(new byte[]{}, 141), msg);
                String actionParams = "";
                // For the click action, the landing URL is read from the view's JSON action
                // parameter; an empty parameter or a parse failure leaves it empty, and the click
                // still goes to handleClick.
                if (O0OOOOo_2.ooOoO(new byte[]{}, 152).equals(action)) {
                    boolean autoDL = event.mVB.isAutoDL();
                    String landingUrl = "";
                    if (!TextUtils.isEmpty(event.mVB.getActionParam())) {
                        String actionParamValue = event.mVB.getActionParam();
                        if (!com.vivo.advv.TextUtils.isEmpty(actionParamValue)) {
                            try {
                                JSONObject actionParamValueJson = new JSONObject(actionParamValue);
                                landingUrl = JsonParserUtil.getString(O0OOOOo_2.ooOoO(new byte[]{}, 153), actionParamValueJson);
                            } catch (Exception e) {
                                String errorMsg = "" + e.getMessage();
                                Logger.logError(O0OOOOo_2.ooOoO(new byte[]{}, 89), errorMsg);
                                landingUrl = "";
                            }
                        }
                    }
                    if (mAdListener != null) {
                        mAdListener.onAdClick();
                    }
                    AdRequestParams adRequestParams = new AdRequestParams().setAutoDownload(autoDL).setRawX(rawX).setRawY(rawY)
                            .setX(x).setY(y).setClickSource(ApiConfig.ClickSource.CLICK);
                    handleClick(null, adRequestParams, landingUrl, itemId, clickListener);
                } else if (!com.vivo.advv.TextUtils.isEmpty(action)) {
                    event.mVB.isAutoDL();
                    if (!TextUtils.isEmpty(event.mVB.getActionParam())) {
                        try {
                            JSONObject actionParamValueJson = new JSONObject(event.mVB.getActionParam());
                            actionParams = JsonParserUtil.getString(O0OOOOo_2.ooOoO(new byte[]{}, 229), actionParamValueJson);
                        } catch (Exception e) {
                            String errorMsg = O0OOOOo_2.ooOoO(new byte[]{}, 103) + e.getMessage();
                            Logger.logError(ooOoO.ooOoO(new byte[]{}, 82), errorMsg);
                        }
                    }
                    AdRequestParams adRequestParams = new AdRequestParams().setRawX(rawX).setRawY(rawY).setX(x).setY(y)
                            .setClickResult(clickResult).setSourceAppend(sourceAppend).setAdId(adId).setShowScene(1)
                            .setClickSource(ApiConfig.ClickSource.CLICK);
                    AdReporter2.reportAdDetail(mAdItem, adRequestParams, actionParams, String.valueOf(Parser.AdConstants.VERSION_CODE),
                            ooOoO.ooOoO(new byte[]{}, 130), -1, itemId);
                }
                // The dislike dialog opens only while the logo is visible. Its gravity is bottom
                // for position 2, top for position 3 and center otherwise, with an optional offset
                // from the same JSON.
                int gravity = Gravity.CENTER;
                if (ooOoO.ooOoO(new byte[]{}, 143).equals(action)) {
                    if (logoImageView != null && logoImageView.getVisibility() == ViewBase.VISIBLE) {
                        float offset = 0.0F;
                        if (!TextUtils.isEmpty(event.mVB.getActionParam())) {
                            try {
                                JSONObject actionParamValueJson = new JSONObject(event.mVB.getActionParam());
                                int position = JsonParserUtil.getInt(O0OOOOo_2.ooOoO(new byte[]{}, 227), actionParamValueJson);
                                if (position == 2) {
                                    gravity = Gravity.BOTTOM;
                                } else if (position == 3) {
                                    gravity = Gravity.TOP;
                                }
                                offset = JsonParserUtil.getFloat(ooOoO.ooOoO(new byte[]{}, 226), actionParamValueJson);
                            } catch (Exception e) {
                                String errorMsg = O0OOOOo_2.ooOoO(new byte[]{}, 159) + e.getMessage();
                                Logger.logError(ooOoO.ooOoO(new byte[]{}, 54), errorMsg);
                            }
                        }
                        new DislikeDialog.Builder(context)
                                .setAdData(mAdItem)
                                .setTitle(sourceAppend)
                                .setOnShowListener(onShowListener)
                                .setOnDismissListener(onDismissListener)
                                .showAt(gravity, offset);
                    }
                    // The dislike action is consumed even when the logo is hidden and no dialog
                    // opens.
                    return true;
                }
                // Play and pause look up the video by name in the template root instead of using
                // videoView.
                if (O0OOOOo_2.ooOoO(new byte[]{}, 64).equals(action)) {
                    ViewBase root = event.mContainer.getVirtualView();
                    if (root != null) {
                        ViewBase mediaView = root.findViewBaseByName(ooOoO.ooOoO(new byte[]{}, 131));
                        if (mediaView instanceof VafVideoView) {
                            ((VafVideoView) mediaView).start();
                        }
                    }
                } else if (O0OOOOo_2.ooOoO(new byte[]{}, 55).equals(action)) {
                    ViewBase root = event.mContainer.getVirtualView();
                    if (root != null) {
                        ViewBase mediaView = root.findViewBaseByName(ooOoO.ooOoO(new byte[]{}, 218));
                        if (mediaView instanceof VafVideoView) {
                            ((VafVideoView) mediaView).pause();
                        }
                    }
                }

                // The mute toggle flips the shared mute field and updates the player and the sound
                // button: the first frame means muted, the second unmuted.
                if (ooOoO.ooOoO(new byte[]{}, 55).equals(action)) {
                    if (!muteEnabled) {
                        return true;
                    }
                    ViewBase root = event.mContainer.getVirtualView();
                    if (root != null) {
                        ViewBase mediaView = root.findViewBaseByName(ooOoO.ooOoO(new byte[]{}, 186));
                        if (mediaView instanceof VafVideoView) {
                            mute = !mute;
                            ((VafVideoView) mediaView).setMute(mute);

                            ViewBase button = root.findViewBaseByName(O0OOOOo_2.ooOoO(new byte[]{}, 122));
                            if (button instanceof AdImageView) {
                                if (mute) {
                                    ((AdImageView) button).showFirstFrame();
                                } else {
                                    ((AdImageView) button).showSecondFrame();
                                }
                            }
                        }
                    }
                } else if (ooOoO.ooOoO(new byte[]{}, 87).equals(action)) {
                    AdReporter2.reportFeedbackClick(mAdItem, sourceAppend);
                    showAdDialog(1);
                } else if (ooOoO.ooOoO(new byte[]{}, 201).equals(action)) {
                    AdReporter2.reportFeedbackClick(mAdItem, sourceAppend);
                    showAdDialog(0);
                } else if (O0OOOOo_2.ooOoO(new byte[]{}, 181).equals(action)) {
                    Logger.logWarning(O0OOOOo_2.ooOoO(new byte[]{}, 107), O0OOOOo_2.ooOoO(new byte[]{}, 109));
                    handleBackAction();
                } else if (ooOoO.ooOoO(new byte[]{}, 148).equals(action)) {
                    Logger.logWarning(O0OOOOo_2.ooOoO(new byte[]{}, 117), O0OOOOo_2.ooOoO(new byte[]{}, 36));
                    onActionReturn();
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public void setMediaListener(MediaListener mediaListener) {
        this.mMediaListener = mediaListener;
    }

    /**
     * Keeps the field, the button frame (first frame for muted) and the player in step; either
     * view may be missing.
     */
    @Override
    public void setMute(boolean mute) {
        this.mute = mute;
        if (soundButtonView != null) {
            if (mute) {
                soundButtonView.showFirstFrame();
            } else {
                soundButtonView.showSecondFrame();
            }
        }
        if (videoView != null) {
            videoView.setMute(this.mute);
        }
    }

    @Override
    public void setRewardVideoAdListener(UnifiedVivoRewardVideoAdListener adListener) {
        mAdListener = adListener;
    }

    /**
     * Polls the position every 100 ms on a background thread. The first time it is positive, the
     * stage-0 exposure or stage-1 show is posted to the main thread and the executor shuts itself
     * down. Each onVideoStart replaces the scheduler field with a new executor.
     */
    private void startTimer() {
        scheduler = new ScheduledThreadPoolExecutor(1);
        scheduler.scheduleAtFixedRate(new SafeRunnable() {
            @Override
            public void safelyRun() {
                VafVideoView mediaView = videoView;
                if ((mediaView == null ? (int) currentPosition : mediaView.getCurrentPosition()) > 0) {
                    handler.post(new SafeRunnable() {
                        @Override
                        public void safelyRun() {
                            if (playStage == 0) {
                                onAdExposure();
                            }
                            if (playStage == 1) {
                                onAdShowStart();
                            }
                        }
                    });
                    scheduler.shutdown();
                }
            }
        }, 0L, 100L, TimeUnit.MILLISECONDS);
    }

    /**
     * A false flag makes finishAd send close event 7 instead of the click-close stats.
     */
    private void closeAd() {
        finishAd(false);
    }

    private void enableClick() {
        canClick = true;
    }

    // 触发激励，只会生效一次
    private boolean triggerReward() {
        // Returns true only when this call granted the reward and a listener received it; an
        // earlier grant or a missing listener gives false. The panel button and area clicks use
        // it, so clicking earns the reward.
        boolean rewarded = false;
        if (!rewardVerified) {
            rewardVerified = true;
            if (mAdListener != null) {
                mAdListener.onRewardVerify();
                rewarded = true;
            }
            hideRewardTip();
        }
        return rewarded;
    }

    /**
     * Tells showEndCard which tip to show: true while the reward tip or the overlay's blurred
     * background is visible.
     */
    private boolean isEndCardShown() {
        if (rewardTipView != null && rewardTipView.getVisibility() == ViewBase.VISIBLE) {
            return true;
        }
        if (adOverlayView.isBlurBackgroundVisible()) {
            return true;
        }
        return false;
    }

    /**
     * Back handling. In full-screen mode, a rewarded user leaves and anyone else gets the paused
     * reward panel. Otherwise, a rewarded user goes to end handling; an unrewarded user past the
     * percent mark or after an error gets the panel; everyone else goes to end handling without a
     * reward.
     */
    private void handleEndCard() {
        if (fullScreenMode) {
            if (rewardVerified) {
                closeAd();
            } else {
                if (videoView != null) {
                    videoView.pause();
                }
                showRewardDialog();
            }
        } else {
            if (rewardVerified) {
                stopPlayback();
                handleCreatedAd(mAdItem);
                return;
            }
            if (percentReached || playError) {
                if (videoView != null) {
                    videoView.pause();
                }
                showRewardDialog();
                return;
            }
            stopPlayback();
            handleCreatedAd(mAdItem);
        }
    }

    /**
     * Exposure start is always reported. With a non-zero exposure delay d, showTime is stamped and
     * the exposure is scheduled after d minus 100 ms, never below 0: d = 1000 waits 900 ms, d = 50
     * waits 0. The task is keyed by showTime, so clicks pause it and finishAd or destroy cancel
     * it. Without a delay both reports go out at once and showTime is left unchanged.
     */
    private void onAdExposure() {
        AdDetail adDetail = mAdItem.getBidInfo();
        AdReporter2.reportAdExposureStart(mAdItem, sourceAppend, adId, String.valueOf(Parser.AdConstants.VERSION_CODE), 1, itemId);
        if (adDetail != null && adDetail.getExposureDelay() != 0) {
            long delay = adDetail.getExposureDelay();
            long reportDelay;
            if (delay == 0L || (reportDelay = delay - 100L) <= 0L) {
                reportDelay = 0L;
            }
            setTag(538120228, Long.valueOf(showTime = System.currentTimeMillis()));
            mAdItem.setLastShowTime(showTime);
            mAdItem.setExposureTime(showTime);
            if (adPanel instanceof TimedPanel) {
                ((TimedPanel) adPanel).setShowTime(showTime);
            }
            DelayedTaskManager.getInstance().schedule(showTime, new SafeRunnable() {
                @Override
                public void safelyRun() {
                    AdReporter2.reportAdExposure(mAdItem, sourceAppend, adId, String.valueOf(Parser.AdConstants.VERSION_CODE), 1, itemId, -1);
                    int[] bounds = AdViewUtil.getViewBounds(RewardVideoView.this);
                    AdReporter.reportExposure(mAdItem, ApiConfig.ReportEvent.SHOW, bounds[0], bounds[1], bounds[2], bounds[3], sourceAppend, null);
                }
            }, reportDelay, mAdItem);
        } else {
            AdReporter2.reportAdExposure(mAdItem, sourceAppend, adId, String.valueOf(Parser.AdConstants.VERSION_CODE), 1, itemId, -1);
            int[] bounds = AdViewUtil.getViewBounds(this);
            AdReporter.reportExposure(mAdItem, ApiConfig.ReportEvent.SHOW, bounds[0], bounds[1], bounds[2], bounds[3], sourceAppend, null);
        }
    }

    /**
     * Grants any reward still pending and reports completion with the player's position and
     * duration, or with the stored fields once the player is gone. VIDEO_COMPLETE is sent only
     * once, and then playback stops and end handling runs.
     */
    public void onVideoFinished() {
        if (!rewardVerified) {
            rewardVerified = true;
            if (mAdListener != null) {
                mAdListener.onRewardVerify();
            }
            hideRewardTip();
        }
        if (mMediaListener != null) {
            mMediaListener.onVideoCompletion();
        }
        int playTime = videoView == null ? (int) currentPosition : videoView.getCurrentPosition();
        int videoDuration = videoView == null ? (int) duration : videoView.getDuration();
        AdReporter2.reportVideoComplete(mAdItem, playTime, videoDuration, 1, sourceAppend, adId);
        if (!videoCompleted) {
            videoCompleted = true;
            AdReporter.reportSimple(mAdItem, ApiConfig.ReportEvent.VIDEO_COMPLETE, sourceAppend, null);
        }
        stopPlayback();
        handleCreatedAd(mAdItem);
    }

    public void dismissTip() {
        if (infoBar != null) {
            infoBar.dismiss();
        }
    }

    public void handleBackAction() {
        handleEndCard();
    }

    /**
     * The flag is cleared before resumeVideo, because resumeVideo does nothing while it is set.
     */
    public void onDialogDismiss() {
        adDialogOpen = false;
        resumeVideo();
    }

    public void onEndCardClose() {
        closeAd();
    }

    public void onDialogShow() {
        adDialogOpen = true;
        pauseVideo();
    }

    /**
     * When the overlay was opened by a click (playInProgress false) on an interactive end card,
     * this goes back to the video: control view and player resume, the close button returns and
     * the overlay background is hidden. Otherwise the control view stops and the ad closes with
     * the click flag set. Exceptions are logged, not thrown.
     */
    public void onActionReturn() {
        try {
            if (!playInProgress && interactiveEndCard) {
                if (controlView != null) {
                    controlView.resume();
                }
                if (videoView != null) {
                    videoView.resume();
                }
                showCloseButton();
                adOverlayView.hideBackground();
            } else {
                if (controlView != null) {
                    controlView.stop();
                }
                finishAd(true);
                AdReporter2.reportAdPlayInfo(mAdItem, sourceAppend);
            }
        } catch (Exception e) {
            String msg = O0OOOOo_2.ooOoO(new byte[]{}, 48) + e.getMessage();
            Logger.logError(O0OOOOo_2.ooOoO(new byte[]{}, 124), msg);
        }
    }

    public void hideCloseButton() {
        if (closeBtnView != null) {
            closeBtnView.setVisibility(ViewBase.GONE);
        }
    }

    /**
     * Stops the player and the timer and dismisses the info bar. Shutdown errors are ignored so
     * that teardown goes on.
     */
    public void stopPlayback() {
        muteEnabled = true;
        dismissTip();
        if (videoView != null) {
            videoView.stop();
        }
        try {
            if (scheduler != null) {
                scheduler.shutdown();
            }
        } catch (Exception e) {
        }
    }

    /**
     * After this, videoView is null, and position reads fall back to currentPosition and duration.
     */
    public void releaseVideoView() {
        if (videoView != null) {
            videoView.stop();
            videoView.setVisibility(ViewBase.GONE);
            videoView = null;
        }
    }

    /**
     * Integer division drops the part below one second: a 12500 ms video with a 30 s threshold
     * gives 12, a 60000 ms video gives 30. Nothing changes when videoView is null.
     */
    private void initCountdown() {
        if (videoView != null) {
            countdown = Math.min(videoView.getDuration() / 1000, rewardThreshold);
        }
    }

    /**
     * Reports the control view's sensor values, or zeros without it, then stops playback, cancels
     * the pending exposure keyed by showTime, ends the overlay action and releases the host.
     */
    @Override
    public void destroy() {
        double sensorX;
        double sensorY;
        double sensorZ;
        if (controlView != null) {
            sensorX = controlView.getSensorX();
            sensorY = controlView.getSensorY();
            sensorZ = controlView.getSensorZ();
        } else {
            sensorX = 0.0;
            sensorY = 0.0;
            sensorZ = 0.0;
        }
        AdReporter2.reportAdWithCoordinates(mAdItem, sourceAppend, sensorX, sensorY, sensorZ);
        stopPlayback();
        DelayedTaskManager.getInstance().cancel(showTime);
        adOverlayView.destroyAction();
        if (adHost != null) {
            adHost.release();
        }
    }

    @Override
    public void onBackPressed() {
        showEndCard();
    }

    /**
     * The overlay action is paused and muted as well, so a dialog silences both the video and the
     * end card.
     */
    @Override
    public void pauseVideo() {
        if (videoView != null) {
            videoView.pause();
        }
        adOverlayView.pauseAction();
        adOverlayView.setActionMuted(true);
    }

    /**
     * Does nothing while a dialog is open or after a playback error. A pending replay stops the
     * player and seeks to errorPosition first. Then either the player resumes, or, while the
     * overlay action is visible, the action resumes with the current mute state.
     */
    @Override
    public void resumeVideo() {
        if (!adDialogOpen && !playError) {
            VafVideoView mediaView = videoView;
            if (needReplay && mediaView != null) {
                needReplay = false;
                mediaView.stop();
                mediaView.seekTo(errorPosition);
            }
            if (!adOverlayView.isActionVisible()) {
                if (mediaView != null) {
                    mediaView.resume();
                }
            } else {
                adOverlayView.resumeAction();
                adOverlayView.setActionMuted(mute);
            }
        }
    }

    /**
     * A clicked value of false (the click callbacks) pauses the video first; true comes from
     * handleCreatedAd after playback ended. triggerType is 1 for clicks and 2 for the end. With a
     * delay of 3 s, the action starts or its loaded view shows now, and showActionView runs again
     * after 3000 ms; with no delay it shows at once. Exceptions are logged.
     */
    private void switchPlayMode(boolean clicked, int triggerType) {
        try {
            playInProgress = clicked;
            if (!clicked) {
                if (videoView != null) {
                    videoView.pause();
                }
            }
            if (controlView != null) {
                controlView.pause();
            }
            AdOverlayView overlayView = this.adOverlayView;
            if (overlayView != null) {
                if (delaySecond > 0L) {
                    if (!webLoadFailed && webLoaded) {
                        overlayView.showActionView();
                    } else {
                        overlayView.startAction();
                    }
                    hideCloseButton();
                    adOverlayView.resetAction();
                    adOverlayView.setActionMode(triggerType);
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            adOverlayView.showActionView();
                        }
                    }, delaySecond * 1000L);
                } else {
                    hideCloseButton();
                    adOverlayView.resetAction();
                    adOverlayView.setActionMode(triggerType);
                    adOverlayView.showActionView();
                }
            }
        } catch (Exception e) {
            String msg = O0OOOOo_2.ooOoO(new byte[]{}, 177) + e.getMessage();
            Logger.logError(O0OOOOo_2.ooOoO(new byte[]{}, 25), msg);
        }
    }

    private void openVideoPage(boolean clickFlag, int clickSource) {
        String returnType = ooOoO.ooOoO(new byte[]{}, 64);
        // The page is told playback finished only for a non-click open after completion or an
        // error; the action type reflects completion without error.
        boolean finished = !clickFlag && (playError || videoCompleted);
        String actionType = videoCompleted && !playError ? O0OOOOo_2.ooOoO(new byte[]{}, 246) : returnType;
        int actionTime = videoView == null ? (int) currentPosition : videoView.getCurrentPosition();
        AdJumpUtils.startWebViewWithType(context, mAdItem, false, false,
                mBackUrlInfo, sourceAppend, -1, 1, mSourceType, finished,
                actionType, actionTime, clickFlag, clickSource);
    }

    /**
     * Notifies the listener, reports the close (event 7 without the click flag, stats 16 with it,
     * position 0 once the player is gone), cancels the pending exposure, stops playback and
     * finishes the host Activity if there is one.
     */
    public void finishAd(boolean clickFlag) {
        if (mAdListener != null) {
            mAdListener.onAdClose();
        }
        int currentTime = videoView == null ? 0 : videoView.getCurrentPosition();
        if (!clickFlag) {
            AdReporter2.reportEvent(mAdItem, sourceAppend, adId, 1, currentTime, 7);
        } else {
            String defaultType = ooOoO.ooOoO(new byte[]{}, 44);
            String actionType = videoCompleted && !playError ? ooOoO.ooOoO(new byte[]{}, 97) : defaultType;
            AdReporter2.reportStats(mAdItem, sourceAppend, adId, -1, currentTime, 16, actionType, -1, null);
        }
        DelayedTaskManager.getInstance().cancel(showTime);
        stopPlayback();
        Context curContext = getContext();
        if (curContext instanceof Activity) {
            Activity activity = (Activity) curContext;
            activity.finish();
        }
    }

    /**
     * Finds the title, icon and logo inside the template's info container. If no icon bitmap is in
     * the disk cache and an advertiser is set, a shortened advertiser name goes before the title:
     * 4 characters for text with multi-byte characters, 8 otherwise, so "abcdefghij" becomes
     * "abcdefgh". A logo with no source gets a default drawable, and the overlay receives the same
     * title and icon.
     */
    private void bindTitleAndIcon(ViewBase root, AdModel ad, Context ctx) {
        ViewBase infoView = root.findViewBaseByName(O0OOOOo_2.ooOoO(new byte[]{}, 151));
        if (infoView != null) {
            ViewBase textView = infoView.findViewBaseByName(ooOoO.ooOoO(new byte[]{}, 113));
            if (textView instanceof NativeText) {
                titleTextView = (NativeText) textView;
            }
            ViewBase imageView = infoView.findViewBaseByName(ooOoO.ooOoO(new byte[]{}, 150));
            if (imageView instanceof NativeImage) {
                iconImageView = (NativeImage) imageView;
            }
        }

        String advertiser = ad.getAdvertiser();
        String adTitle = ad.getTitle();
        if (adTitle == null) {
            adTitle = "";
        }

        Bitmap logo = DiskCache.getInstance().getBitmap(AdUtils.getIconUrl(ad));
        if (logo == null && !TextUtils.isEmpty(advertiser)) {
            if (AdUtils2.containsMultiByte(advertiser)) {
                if (advertiser.length() > 4) {
                    advertiser = advertiser.substring(0, 4);
                }
            } else if (advertiser.length() > 8) {
                advertiser = advertiser.substring(0, 8);
            }
            adTitle = advertiser + adTitle;
        }
        showImage(adTitle, logo);
        ViewBase logoView = null;
        if (infoView != null) {
            logoView = infoView.findViewBaseByName(O0OOOOo_2.ooOoO(new byte[]{}, 38));
        }
        if (logoView instanceof NativeImage) {
            NativeImage image = (NativeImage) logoView;
            logoImageView = image;
            if (com.vivo.advv.TextUtils.isEmpty(image.getSrc())) {
                image.setImageDrawable(DrawableLoader.loadDrawable(ctx, ooOoO.ooOoO(new byte[]{}, 216)), true);
            }
        }
        adOverlayView.bindDescriptionImage(adTitle, logo);
    }

    @Override
    public void bindAd(AdModel dataItem, BackUrlInfo urlInfo, String sourceAppend, int sourceType, int reportAction, boolean mute) {
        // Order matters: panel, thresholds and playStage must be set before bindAdView, because
        // bindAdView starts the video through setupVideo, and setupVideo may reset playStage
        // afterwards.
        mAdItem = dataItem;
        mBackUrlInfo = urlInfo;
        this.sourceAppend = sourceAppend;
        adId = dataItem.getAdId();
        mSourceType = sourceType;
        interactiveEndCard = AdUtils.isInteractiveEndCard(dataItem);
        this.mute = mute;
        if (dataItem != null) {
            if (dataItem.getBidInfo() != null && context != null) {
                // Panel type 1 with any style other than 1 gets a TimedPanel using the bid's panel
                // show time; every other case gets a new CardPanel.
                if (dataItem.getBidInfo().getPanelType() == 1 && dataItem.getBidInfo().getPanelStyle() != 1) {
                    adPanel = new TimedPanel(context, dataItem.getBidInfo().getPanelShowTime());
                } else {
                    adPanel = new CardPanel(context);
                }
                this.mute = dataItem.getBidInfo().isMute();
            }
            if (adPanel != null) {
                adPanel.bind(dataItem);
            }
        }
        // Clicks stay off after binding until the player reports prepared or an error.
        resetPlayFlag();
        AdDetail adDetail = dataItem.getBidInfo();
        if (adDetail != null) {
            fullScreenMode = AdJumpUtils.getBit(adDetail.getFlags(), 3) == 1;
            playPercentage = adDetail.getPlayPercent();
            reportInterval = adDetail.getReportInterval();
            adDetail.getReportTime();
            rewardThreshold = adDetail.getRewardTime();
            delaySecond = adDetail.getEndCardDelay();
            clickPauseEnabled = adDetail.isClickPauseEnabled();
            playStage = adDetail.getShowStage();
            // The mute argument is only a fallback: when bid detail exists, its mute value
            // replaces it.
            this.mute = adDetail.isMute();
        }

        adOverlayView.bindAdData(dataItem, sourceAppend, urlInfo, sourceType, reportAction);
        // Called with null params, so the source and policy branches at the top of bindAdView do
        // not run here.
        bindAdView(dataItem, null, context);

        adOverlayView.setActionActive(interactiveEndCard);
        adOverlayView.setActionViewEnabled(isLandscape);
        adOverlayView.setActionMuted(this.mute);
        if (videoView != null) {
            videoView.setMute(this.mute);
        }

        // Landscape and portrait handle overlay web events differently. In landscape a load
        // failure only clears webReady; in portrait it sets webLoadFailed and reports once per
        // callback instance. Clicks are reported only in landscape, with -999 coordinates and area
        // 6.
        adOverlayView.setActionListener(new WebCallback() {
            private boolean hasCallback = false;

            @Override
            public void onLoadFailed(String result) {
                if (isLandscape) {
                    webReady = false;
                } else {
                    webLoadFailed = true;
                    if (!hasCallback) {
                        AdReporter2.reportAdCallback(mAdItem, O0OOOOo_2.ooOoO(new byte[]{}, 255), sourceAppend, "");
                        hasCallback = true;
                    }
                }
            }

            @Override
            public void onLoadSuccess() {
                webReady = true;
                webLoaded = true;
            }

            @Override
            public void onClick(int actionType, boolean isMaterialType, ApiConfig.ClickSource clickSource) {
                if (isLandscape) {
                    AdRequestParams adRequestParams = new AdRequestParams()
                            .setRawX(-999)
                            .setRawY(-999)
                            .setX(-999)
                            .setY(-999)
                            .setOffsetX(0.0)
                            .setOffsetY(0.0)
                            .setArea(6)
                            .setClickMode(1)
                            .setClickSource(clickSource);
                    reportClickType(adRequestParams, false, "", -1);
                    if (mAdListener != null) {
                        mAdListener.onAdClick();
                    }
                }
            }

            @Override
            public void onClose() {
            }
        });
        adOverlayView.startAction();
    }

    /**
     * Runs only while the context is an Activity that is not finishing. A jumpType of 2 becomes a
     * background jump, and the last recorded touch replaces the click position before the default
     * click handling and the report with action type -2.
     */
    private void handleLandingAction(AdRequestParams params) {
        Context context = getContext();
        if (context instanceof Activity && !((Activity) context).isFinishing()) {
            boolean backgroundJump = params.jumpType == 2;
            params.setSourceAppend(sourceAppend)
                    .setAdId(adId)
                    .setBackUrlInfo(mBackUrlInfo)
                    .setShowScene(1)
                    .setSourceType(mSourceType)
                    .setRawX(touchX)
                    .setRawY(touchY)
                    .setOffsetY(0.0)
                    .setOffsetX(0.0)
                    .setBackgroundJump(backgroundJump);
            mAdItem.setInteracted(true);
            AdClickHandler.handleAdClickDefault(context, mAdItem, params);
            reportClickType(params, false, ooOoO.ooOoO(new byte[]{}, 100), -2);
        }
    }

    /**
     * Requires the host view to be an IContainer; otherwise nothing is bound and no video starts.
     * It finds the close button, video, sound button, texts, rating, float view and control view
     * by name, and only when the host has a VafContext does it register for type-0 events, add the
     * host view and start the video.
     */
    private void bindAdView(AdModel ad, AdParams params, Context context) {
        if (params != null) {
            sourceAppend = params.getSourceAppend();
        }
        if (params != null) {
            params.getVideoPolicy();
        }
        View adView = adHost.getView();
        if (adView instanceof IContainer) {
            ViewBase root = ((IContainer) adView).getVirtualView();
            if (root != null) {
                ViewBase closeView = root.findViewBaseByName(ooOoO.ooOoO(new byte[]{}, 18));
                closeBtnView = closeView;
                if (closeView != null) {
                    closeView.setVisibility(ViewBase.VISIBLE);
                }

                adOverlayView.bindViews(this, root);

                ViewBase media = root.findViewBaseByName(O0OOOOo_2.ooOoO(new byte[]{}, 178));
                if (media instanceof VafVideoView) {
                    VafVideoView mediaView = (VafVideoView) media;
                    videoView = mediaView;
                    mediaView.setAutoPlay(true);

                    AdVideo videoInfo = ad.getVideoInfo();
                    if (videoInfo != null) {
                        mediaView.setVideoWidth(videoInfo.getWidth());
                        mediaView.setVideoHeight(videoInfo.getHeight());
                    }
                    mediaView.setCoverUrl(ad.getCoverUrl());
                    mediaView.setAdMark(ad.getAdMark());

                    if (!clickPauseEnabled) {
                        mediaView.setClickPauseEnabled(false);
                    }
                    mediaView.setFullScreen(true);
                    mediaView.setMute(mute);
                }

                // The sound button is kept only for creative type 4. If the template lacks either
                // frame URL, both default icons are used, and frames are replaced only when both
                // bitmaps load.
                boolean isAppCreative = AdInfoUtils.getCreativeType(ad) == 4;
                ViewBase soundButton = root.findViewBaseByName(ooOoO.ooOoO(new byte[]{}, 191));
                if (soundButton instanceof AdImageView) {
                    AdImageView button = soundButtonView = (AdImageView) soundButton;
                    if (isAppCreative) {
                        String mutedIconUrl = button.getFirstFrameUrl();
                        String unmutedIconUrl = soundButtonView.getSecondFrameUrl();
                        if (com.vivo.advv.TextUtils.isEmpty(mutedIconUrl) || com.vivo.advv.TextUtils.isEmpty(unmutedIconUrl)) {
                            mutedIconUrl = ooOoO.ooOoO(new byte[]{}, 27);
                            unmutedIconUrl = ooOoO.ooOoO(new byte[]{}, 29);
                        }
                        Bitmap mutedIcon = DrawableLoader.loadBitmap(context, mutedIconUrl);
                        Bitmap unmutedIcon = DrawableLoader.loadBitmap(context, unmutedIconUrl);
                        if (mutedIcon != null && unmutedIcon != null) {
                            soundButtonView.setFrameBitmaps(new Bitmap[]{mutedIcon, unmutedIcon});
                        }

                        if (mute) {
                            soundButtonView.showFirstFrame();
                        } else {
                            soundButtonView.showSecondFrame();
                        }
                    } else {
                        soundButton.setVisibility(ViewBase.GONE);
                    }
                }
                bindTitleAndIcon(root, ad, context);
                bindRewardProgress(root);
                bindInfoTexts(root, ad);
                bindRatingViews(root, ad, context);

                adOverlayView.bindRatingContent(context);

                ViewBase floatTextView = root.findViewBaseByName(ooOoO.ooOoO(new byte[]{}, 37));
                if (floatTextView instanceof AdTextView) {
                    floatView = (AdTextView) floatTextView;
                    floatView.bindAd(ad);
                }
                adOverlayView.reportDownloadClick();

                ViewBase controlTextView = root.findViewBaseByName(ooOoO.ooOoO(new byte[]{}, 30));
                // The control view supplies itemId for later reports and sends its click, slide
                // and widget callbacks to this view.
                if (controlTextView instanceof ControlView) {
                    controlView = (ControlView) controlTextView;
                    itemId = controlView.getItemId();
                    controlView.setListener(this);
                    ViewBase anchorView = root.findViewBaseByName(O0OOOOo_2.ooOoO(new byte[]{}, 156));
                    controlView.bind(mAdItem, anchorView);
                }
            }

            if (adHost != null) {
                VafContext vafContext = adHost.getVafContext();
                if (vafContext != null) {
                    vafContext.getEventManager().register(0, this);
                    addView(adView);
                    setupVideo(ad);
                }
            }
        }
    }

    /**
     * Area click. Action 505 goes through the click callback and grants the reward; any other
     * action uses the landing path. onAdClick is called either way. Auto-download follows the area
     * setting.
     */
    public void handleCardClickDefault(int rawX, int rawY, int actionType, AdModel ad, ApiConfig.ClickSource clickSource) {
        boolean autoDownload = AdFlagUtils.shouldAutoDownloadOnArea(ad);
        if (actionType == 505) {
            AdRequestParams requestParams = new AdRequestParams().setAutoDownload(autoDownload).setArea(4).setButtonType(1)
                    .setClickMode(1).setX(rawX).setY(rawY).setClickSource(clickSource);
            handleAdAction(requestParams, false, actionType, clickListener);
            triggerReward();
        } else {
            AdRequestParams requestParams = new AdRequestParams().setAutoDownload(autoDownload).setArea(4).setButtonType(1)
                    .setClickMode(1).setX(rawX).setY(rawY).setClickSource(clickSource);
            handleLandingAction(requestParams);
        }
        if (mAdListener != null) {
            mAdListener.onAdClick();
        }
    }

    /**
     * Marks the view closed. Without an end-page URL, the player is released and then the
     * interactive overlay opens in played mode, or a deep-link ad opens its page and closes, or
     * else the blurred end background appears without a close button. With an end-page URL, that
     * page opens and the ad closes.
     */
    private void handleCreatedAd(AdModel ad) {
        if (controlView != null) {
            controlView.stop();
        }
        closed = true;
        if (TextUtils.isEmpty(ad.getEndPageUrl())) {
            releaseVideoView();
            if (interactiveEndCard) {
                switchPlayMode(true, 2);
            } else if (ad.isDeepLinkType()) {
                openVideoPage(true, 2);
                finishAd(true);
            } else {
                if (closeBtnView != null) {
                    closeBtnView.setVisibility(ViewBase.GONE);
                }
                adOverlayView.showBlurBackground();
                AdReporter2.reportAdCallback(ad,
                        ooOoO.ooOoO(new byte[]{}, 144), sourceAppend, "");
            }
        } else {
            releaseVideoView();
            AdJumpUtils.startWebView(getContext(), ad, false, false, mBackUrlInfo,
                    sourceAppend, -1, 1, mSourceType, false, "", -1, false);
            closeAd();
        }
    }

    /**
     * The tip, divider and countdown all start hidden, and only reward progress reveals them; an
     * empty tip gets default text.
     */
    private void bindRewardProgress(ViewBase root) {
        ViewBase tipView = root.findViewBaseByName(O0OOOOo_2.ooOoO(new byte[]{}, 37));
        if (tipView instanceof NativeText) {
            tipView.setVisibility(ViewBase.GONE);
            rewardTipView = (NativeText) tipView;
            if (com.vivo.advv.TextUtils.isEmpty(rewardTipView.getText())) {
                rewardTipView.setText(O0OOOOo_2.ooOoO(new byte[]{}, 71));
            }
        }
        ViewBase dividerView = root.findViewBaseByName(O0OOOOo_2.ooOoO(new byte[]{}, 130));
        if (dividerView instanceof NativeLine) {
            dividerView.setVisibility(ViewBase.GONE);
            lineView = (NativeLine) dividerView;
        }
        ViewBase countdownTextView = root.findViewBaseByName(ooOoO.ooOoO(new byte[]{}, 30));
        if (countdownTextView instanceof NativeText) {
            countdownTextView.setVisibility(ViewBase.GONE);
            countdownView = (NativeText) countdownTextView;
        }
    }

    /**
     * Without a bitmap the icon view is hidden; an empty title leaves the template text as it is.
     */
    public void showImage(String title, Bitmap icon) {
        if (icon != null) {
            if (iconImageView != null) {
                iconImageView.setBitmap(icon);
            }
        } else {
            if (iconImageView != null) {
                iconImageView.setVisibility(ViewBase.GONE);
            }
        }
        if (titleTextView != null && !TextUtils.isEmpty(title)) {
            titleTextView.setText(title);
        }
    }

    /**
     * Without app info, all five rating and download views are hidden. Otherwise only empty
     * template texts and images are filled in.
     */
    private void bindRatingViews(ViewBase root, AdModel ad, Context context) {
        AdItem appInfo = ad.getSplashInfo();

        ViewBase ratingView = root.findViewBaseByName(O0OOOOo_2.ooOoO(new byte[]{}, 5));
        ViewBase scoreView = root.findViewBaseByName(O0OOOOo_2.ooOoO(new byte[]{}, 201));
        ViewBase dividerView = root.findViewBaseByName(O0OOOOo_2.ooOoO(new byte[]{}, 222));
        ViewBase downloadCountView = root.findViewBaseByName(ooOoO.ooOoO(new byte[]{}, 153));
        ViewBase downloadIconView = root.findViewBaseByName(O0OOOOo_2.ooOoO(new byte[]{}, 112));
        if (appInfo != null) {
            // 评分限定在 4~5 之间
            float score = 5.0F;
            float value = 4.0F;
            // Examples: 3.2 becomes 4.0, 4.6 stays 4.6 and 5.3 becomes 5.0.
            if (appInfo != null) {
                float appScore = appInfo.getScore();
                if (!(appScore < 4.0F)) {
                    value = appScore;
                }
                if (!(value > 5.0F)) {
                    score = value;
                }
            } else {
                score = 4.0F;
            }
            if (ratingView instanceof StarRatingView) {
                ((StarRatingView) ratingView).setRating(score);
            }

            if (scoreView instanceof NativeText) {
                NativeText text = (NativeText) scoreView;
                if (com.vivo.advv.TextUtils.isEmpty(text.getText())) {
                    text.setText(String.valueOf(score));
                }
            }

            if (downloadCountView instanceof NativeText) {
                NativeText text = (NativeText) downloadCountView;
                if (com.vivo.advv.TextUtils.isEmpty(text.getText())) {
                    String downloadCount = appInfo.getDownloadCount();
                    if (!com.vivo.advv.TextUtils.isEmpty(downloadCount)) {
                        text.setText(downloadCount + ooOoO.ooOoO(new byte[]{}, 206));
                    }
                }
            }

            if (downloadIconView instanceof NativeImage) {
                NativeImage image = (NativeImage) downloadIconView;
                if (com.vivo.advv.TextUtils.isEmpty(image.getSrc())) {
                    image.setImageDrawable(DrawableLoader.loadDrawable(context, ooOoO.ooOoO(new byte[]{}, 9)), true);
                }
            }
        } else {
            if (ratingView != null) {
                ratingView.setVisibility(ViewBase.GONE);
            }
            if (scoreView != null) {
                scoreView.setVisibility(ViewBase.GONE);
            }
            if (dividerView != null) {
                dividerView.setVisibility(ViewBase.GONE);
            }
            if (downloadCountView != null) {
                downloadCountView.setVisibility(ViewBase.GONE);
            }
            if (downloadIconView != null) {
                downloadIconView.setVisibility(ViewBase.GONE);
            }
        }
    }

    /**
     * videoUrl is reset on each call. Playback starts only with a non-empty URL and a bound
     * player, and playStage falls back to 0 for any ad that is not style 9 or has no video URL.
     */
    private void setupVideo(AdModel ad) {
        AdVideo videoInfo = ad.getVideoInfo();
        videoUrl = "";
        if (videoInfo != null) {
            String url = videoUrl = videoInfo.getUrl();
            VafVideoView mediaView = videoView;
            if (!TextUtils.isEmpty(url) && mediaView != null) {
                mediaView.setVideoWidth(videoInfo.getWidth());
                mediaView.setVideoHeight(videoInfo.getHeight());
                mediaView.setCoverUrl(ad.getCoverUrl());
                mediaView.setAdMark(ad.getAdMark());
                mediaView.setMute(mute);
                mediaView.setPlaybackListener(playListener);
                mediaView.prepare();
                mediaView.start();
            }
        }
        if (ad.getAdStyle() != 9 || TextUtils.isEmpty(videoUrl)) {
            playStage = 0;
        }
    }

    /**
     * Non-app ads hide all six app info views. For app ads only empty texts are filled; the size
     * text is the raw size divided by 1024 with integer division, so 20480 shows as 20.
     */
    private void bindInfoTexts(ViewBase root, AdModel ad) {
        ViewBase adTagView = root.findViewBaseByName(O0OOOOo_2.ooOoO(new byte[]{}, 157));
        ViewBase versionView = root.findViewBaseByName(O0OOOOo_2.ooOoO(new byte[]{}, 212));
        ViewBase sizeView = root.findViewBaseByName(O0OOOOo_2.ooOoO(new byte[]{}, 181));
        ViewBase permissionCategoryView = root.findViewBaseByName(ooOoO.ooOoO(new byte[]{}, 27));
        ViewBase permissionLinkView = root.findViewBaseByName(ooOoO.ooOoO(new byte[]{}, 125));
        ViewBase developerView = root.findViewBaseByName(O0OOOOo_2.ooOoO(new byte[]{}, 208));

        if (!AdTypeCheckUtil.isAppAd(ad)) {
            if (adTagView != null) {
                adTagView.setVisibility(ViewBase.GONE);
            }
            if (versionView != null) {
                versionView.setVisibility(ViewBase.GONE);
            }
            if (sizeView != null) {
                sizeView.setVisibility(ViewBase.GONE);
            }
            if (permissionCategoryView != null) {
                permissionCategoryView.setVisibility(ViewBase.GONE);
            }
            if (permissionLinkView != null) {
                permissionLinkView.setVisibility(ViewBase.GONE);
            }
            if (developerView != null) {
                developerView.setVisibility(ViewBase.GONE);
            }
        } else {
            AdItem appInfo = ad.getSplashInfo();

            if (adTagView instanceof NativeText) {
                NativeText text = (NativeText) adTagView;
                if (com.vivo.advv.TextUtils.isEmpty(text.getText())) {
                    text.setText(appInfo.getName());
                }
            }
            if (versionView instanceof NativeText) {
                NativeText text = (NativeText) versionView;
                if (com.vivo.advv.TextUtils.isEmpty(text.getText())) {
                    text.setText(ooOoO.ooOoO(new byte[]{}, 48) + appInfo.getVersionName());
                }
            }
            if (sizeView instanceof NativeText) {
                NativeText text = (NativeText) sizeView;
                if (com.vivo.advv.TextUtils.isEmpty(text.getText())) {
                    text.setText(appInfo.getSize() / 1024L + O0OOOOo_2.ooOoO(new byte[]{}, 81));
                }
            }
            if (permissionCategoryView instanceof NativeText) {
                NativeText text = (NativeText) permissionCategoryView;
                if (com.vivo.advv.TextUtils.isEmpty(text.getText())) {
                    text.setText(ooOoO.ooOoO(new byte[]{}, 138));
                }
            }
            if (permissionLinkView instanceof NativeText) {
                NativeText text = (NativeText) permissionLinkView;
                if (com.vivo.advv.TextUtils.isEmpty(text.getText())) {
                    text.setText(O0OOOOo_2.ooOoO(new byte[]{}, 230));
                }
            }
            if (developerView instanceof NativeText) {
                NativeText text = (NativeText) developerView;
                if (com.vivo.advv.TextUtils.isEmpty(text.getText())) {
                    text.setText(appInfo.getDeveloper());
                }
            }
        }
    }

    /**
     * A new AdDialog is made on every call, and its listener pauses playback on show and resumes
     * it on dismiss.
     */
    private void showAdDialog(int reportAction) {
        if (mAdItem == null) {
            return;
        }
        AdDialog dialog = adDialog = new AdDialog(getContext(), mAdItem, sourceAppend);
        if (dialogListener != null) {
            dialog.setDialogListener(dialogListener);
        }
        Dialog current = adDialog;
        if (current != null && !current.isShowing()) {
            adDialog.show(reportAction);
        }
    }

    /**
     * Like handleLandingAction, but it keeps the given coordinates, passes the click callback to
     * AdClickHandler and reports with the caller's callListener and action type.
     */
    private void handleAdAction(AdRequestParams params, boolean callListener, int actionType, AdClickHandler.ClickCallback listener) {
        Context context = getContext();
        if (context instanceof Activity && !((Activity) context).isFinishing()) {
            boolean backgroundJump = params.jumpType == 2;
            params.setSourceAppend(sourceAppend)
                    .setAdId(adId)
                    .setBackUrlInfo(mBackUrlInfo)
                    .setShowScene(1)
                    .setSourceType(mSourceType)
                    .setBackgroundJump(backgroundJump);
            mAdItem.setInteracted(true);
            AdClickHandler.handleAdClickWithCallback(context, mAdItem, params, listener);
            reportClickType(params, callListener, "", actionType);
        }
    }

    /**
     * Button click. Action 503 uses button type 1 and click mode 1 through the click callback and
     * grants the reward; any other action uses type 2, mode 2 and the landing path. Auto-download
     * follows the button setting.
     */
    public void handleCardClick(int rawX, int rawY, int actionType, AdModel ad, ApiConfig.ClickSource clickSource) {
        boolean autoDownload = AdFlagUtils.shouldAutoDownloadOnButton(ad);
        if (actionType == 503) {
            AdRequestParams params = new AdRequestParams().setX(rawX).setY(rawY).setArea(4).setButtonType(1)
                    .setClickMode(1).setClickSource(clickSource).setAutoDownload(autoDownload);
            handleAdAction(params, false, actionType, clickListener);
            triggerReward();
        } else {
            AdRequestParams params = new AdRequestParams().setX(rawX).setY(rawY).setArea(4).setButtonType(2)
                    .setClickMode(2).setClickSource(clickSource).setAutoDownload(autoDownload);
            handleLandingAction(params);
        }
        if (mAdListener != null) {
            mAdListener.onAdClick();
        }
    }

    public void showTip(String desc) {
        if (infoBar != null) {
            infoBar.show(desc);
        }
    }

    /**
     * Negative inputs are ignored. Example: a total of 15 with 4 s elapsed shows 11 between the
     * prefix and suffix texts, and makes the countdown visible if it was hidden.
     */
    public void updateCountdown(long total, long elapsed) {
        if (total >= 0L && elapsed >= 0L) {
            if (countdownView != null) {
                if (countdownView.getVisibility() != ViewBase.VISIBLE) {
                    countdownView.setVisibility(ViewBase.VISIBLE);
                }
                countdownView.setText(O0OOOOo_2.ooOoO(new byte[]{}, 113) + (total - elapsed) + ooOoO.ooOoO(new byte[]{}, 221));
            }
        }
    }

    /**
     * Control view click: the template click position is kept, and the flow goes through
     * handleClick with the CLICK source.
     */
    @Override
    public void onClick(ViewBase view, boolean isSum, String landingPageUrl, int rawX, int rawY, int x, int y) {
        AdRequestParams params = new AdRequestParams();
        params.setRawX(rawX).setRawY(rawY).setX(x).setY(y).setClickSource(ApiConfig.ClickSource.CLICK);
        handleClick(null, params, landingPageUrl, itemId, clickListener);
    }

    @Override
    public void onSlide(ViewBase view, boolean isSum, String url, int type, double distance, int rawX, int rawY, int x, int y) {
        AdRequestParams params = new AdRequestParams();
        params.setRawX(rawX).setRawY(rawY).setX(x).setY(y).setClickSource(ApiConfig.ClickSource.WIDGET);
        handleClick(null, params, url, itemId, clickListener);
    }

    /**
     * Widget clicks carry no touch position, so all coordinates are -999 and the landing URL comes
     * from the view's action parameter.
     */
    @Override
    public void onWidgetClick(ViewBase view, ClickInfo clickInfo, boolean isTexture) {
        String url = ActionParamUtil.getActionParam(view);
        AdRequestParams params = new AdRequestParams();
        params.setRawX(-999).setRawY(-999).setX(-999).setY(-999).setClickSource(ApiConfig.ClickSource.WIDGET);
        handleClick(clickInfo, params, url, itemId, clickListener);
    }

    /**
     * onAdClick is called even when the Activity is finishing; only the handling and reporting are
     * skipped then. Area and button type are -1 for these clicks, and clickResult is stored for
     * later reports.
     */
    private void handleClick(ClickInfo clickInfo, AdRequestParams params, String landingPageUrl, String itemId, AdClickHandler.ClickCallback listener) {
        if (mAdListener != null) {
            mAdListener.onAdClick();
        }
        Context context = getContext();
        if (context instanceof Activity && !((Activity) context).isFinishing()) {
            params.setArea(-1)
                    .setButtonType(-1)
                    .setSourceAppend(sourceAppend)
                    .setAdId(adId)
                    .setBackUrlInfo(mBackUrlInfo)
                    .setShowScene(1)
                    .setSourceType(mSourceType)
                    .setBackgroundJump(false);
            mAdItem.setInteracted(true);
            clickResult = AdClickHandler.handleAdClickWithCallback(context, mAdItem, params, listener);
            reportClick(clickInfo, params, landingPageUrl, ooOoO.ooOoO(new byte[]{}, 136), -1, itemId);
        }
    }

    /**
     * Pausing the delayed exposure keyed by showTime keeps a click from racing a pending exposure
     * report.
     */
    public void reportClick(ClickInfo clickInfo, AdRequestParams params, String actionParams, String actionDefine, int filterType, String itemId) {
        DelayedTaskManager.getInstance().pause(showTime);
        AdReporter.reportWithFeedback(mAdItem, ApiConfig.ReportEvent.CLICK,
                params.rawX, params.rawY, params.x, params.y,
                -999, -999, -999, -999, clickInfo, sourceAppend, params.extra, null);
        params.setSourceAppend(sourceAppend)
                .setClickResult(clickResult)
                .setAdId(adId)
                .setShowScene(1);
        AdReporter2.reportAdDetail(mAdItem, params, actionParams, String.valueOf(Parser.AdConstants.VERSION_CODE), actionDefine, filterType, itemId);
    }

    public void reportClickType(AdRequestParams params, boolean callListener, String actionParams, int actionType) {
        DelayedTaskManager.getInstance().pause(showTime);

        ClickInfo clickInfo = new ClickInfo(mAdItem.getAdType());
        clickInfo.setDistanceX(params.widgetX);
        clickInfo.setDistanceY(params.widgetY);
        AdReporter.reportWithFeedback(mAdItem, ApiConfig.ReportEvent.CLICK,
                params.rawX, params.rawY, params.x, params.y,
                -999, -999, -999, -999, clickInfo, sourceAppend, params.extra, null);

        AdModel adItem = mAdItem;
        Map<String, String> extraParams = new HashMap<>();
        // Extra fields come from the first material, and only for panel type 1. Actions 3 and 4
        // add the click region when it is above 0; actions 503 and 505 add a fixed 10 when the
        // region is 10 or more.
        if ((actionType == 3 || actionType == 4 || actionType == 505 || actionType == 503)
                && adItem != null && adItem.getBidInfo() != null && adItem.getBidInfo().getPanelType() == 1) {
            List<AdMaterial> materials = adItem.getBidInfo().getSizeList();
            if (materials != null && materials.size() > 0) {
                AdMaterial material = materials.get(0);
                if (material != null) {
                    int clickRegion = material.getClickRegion();
                    if (actionType != 505 && actionType != 503) {
                        if (clickRegion > 0) {
                            extraParams.put(ooOoO.ooOoO(new byte[]{}, 213), String.valueOf(clickRegion));
                        }
                    } else if (clickRegion >= 10) {
                        extraParams.put(ooOoO.ooOoO(new byte[]{}, 18), String.valueOf(10));
                    }
                }
            }
        }
        // The panel area click (505) adds 0 and the button click (503) adds 1 under their own
        // keys.
        if (actionType == 505) {
            extraParams.put(O0OOOOo_2.ooOoO(new byte[]{}, 109), String.valueOf(0));
        } else if (actionType == 503) {
            extraParams.put(ooOoO.ooOoO(new byte[]{}, 234), String.valueOf(1));
        }
        params.setClickResult(clickResult).setSourceAppend(sourceAppend).setAdId(adId).setShowScene(1);
        AdReporter2.reportAdEventWithFlag(mAdItem, -1, params, String.valueOf(Parser.AdConstants.VERSION_CODE), callListener, actionParams, -999);
    }

    @Override
    public void onStart() {
    }
}
