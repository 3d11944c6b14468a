/*
 * Shows a sequence of timed float-layer overlays for an ad, taken from per-position queues of
 * materials supplied by bind. Each periodic call to getLayerView works on the head of one
 * position's queue. It waits until that material's start second, builds the overlay through a
 * FloatLayerMotion, and later releases it when its end second passes or its motion completes, then
 * moves on to the next entry. startShow runs these ticks on a one-second scheduler. finish,
 * clearQueue and reset stop the sequence. Speed-up callbacks from the motion set the suspended
 * flag, which blocks new layers until the motion ends.
 */
package com.vivo.mobilead.unified.base.view.floatlayer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.vivo.ad.ending.card.EndingCard;
import com.vivo.ad.model.AdDetail;
import com.vivo.ad.model.AdModel;
import com.vivo.ad.model.AdNativeMaterial;
import com.vivo.ad.view.AnimationView;
import com.vivo.mobilead.cache3.DiskCache;
import com.vivo.mobilead.unified.base.callback.AdClickListener;
import com.vivo.mobilead.unified.base.view.listener.ViewCallback;
import com.vivo.mobilead.util.AdJumpUtils;
import com.vivo.mobilead.util.AdUtils2;

import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import ad.util.text.StringDecoder;

public class FloatLayerView extends FrameLayout {
    private AdModel adInfo;
    // Float layer configs queued by position.
    private LinkedHashMap<Integer, LinkedList<AdNativeMaterial>> layerQueues;
    /**
     * True from a successful createFloatLayer until releaseLayer; while true, getLayerView only
     * checks the current layer for timeout and never picks a new config.
     */
    private boolean shown;
    /**
     * Set by finish; while true, getLayerView shuts the scheduler and returns null. clearQueue and
     * the end of a layer clear it.
     */
    private boolean paused;
    /**
     * Set when the layer being shown is the last one in its queue; finish and onComplete read it
     * to decide the visibility of the view passed to getLayerView.
     */
    private boolean hidden;
    private FloatLayerMotion motion;
    private AdNativeMaterial configInfo;
    private ViewCallback viewCallback;
    private AdClickListener unifiedCallback;
    private int position;
    private RelativeLayout floatLayer;
    private ScheduledExecutorService scheduler;
    int tickCount;
    Handler mainHandler;
    private EndingCard stateHandler;
    /**
     * True between a speed-up onStart and the following onEnd or onComplete; getLayerView returns
     * null meanwhile.
     */
    private boolean suspended;
    /**
     * Position key whose queue startShow requires and at which stateHandler is paused or resumed;
     * 2 by default, 4 for grid layouts.
     */
    int floatType = 2;
    private int showCount;
    private FloatLayerSpeedupListener speedupListener;
    private boolean speedUp;
    private boolean configFlag;
    private View floatView;
    private FloatLayerListener listener;
    /**
     * Sits between the motion and the external speedupListener so that suspended stays current
     * even when no external listener is set.
     */
    private final FloatLayerSpeedupListener internalListener = new FloatLayerSpeedupListener() {
        @Override
        public void onStart(View view) {
            suspended = true;
            if (speedupListener != null) {
                speedupListener.onStart(view);
            }
        }

        @Override
        public void onEnd(View view) {
            suspended = false;
            if (speedupListener != null) {
                speedupListener.onEnd(view);
            }
        }

        @Override
        public void onComplete() {
            suspended = false;
            if (speedupListener != null) {
                speedupListener.onComplete();
            }
            if (floatView != null) {
                // When the finished layer was the last in its queue (hidden true), the caller's
                // view is shown again; otherwise it is set to GONE.
                floatView.setVisibility(hidden? View.VISIBLE : View.GONE);
                // The ending-card handler is only touched at the floatType position, matching
                // where getLayerView paused it.
                if (position == floatType && stateHandler != null) {
                    if (hidden) {
                        stateHandler.resume();
                    } else {
                        stateHandler.pause();
                    }
                }
            }
        }
    };

    public interface FloatLayerListener {
        void onEvent(String parameter, String url);

        void onReport(int showCount, int showTimes, String url);

        void onVisibilityChanged(int showCount, boolean hidden);

        void onPositionRemoved(int position);
    }

    public FloatLayerView(Context context, boolean grid) {
        super(context);
        if (grid) {
            floatType = 4;
        }
    }

    /**
     * Like getDistance and getSpeed, this returns 0 when no layer motion is active.
     */
    public double getAngel() {
        if (motion != null) {
            return motion.getAngel();
        } else {
            return 0;
        }
    }

    public RelativeLayout getCurrentFloatLayer() {
        return floatLayer;
    }

    public double getDistance() {
        if (motion != null) {
            return motion.getDistance();
        } else {
            return 0;
        }
    }

    public AdNativeMaterial getFloatLayerConfigInfo() {
        return configInfo;
    }

    public double getSpeed() {
        if (motion != null) {
            return motion.getSpeed();
        } else {
            return 0;
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        // Losing window focus at the floatType position drops every pending layer there and stops
        // the scheduler through clearQueue.
        if (position == floatType && !hasWindowFocus) {
            clearQueue();
        }
    }

    public void setOnFloatLayerSpeedupListener(FloatLayerSpeedupListener listener) {
        this.speedupListener = listener;
    }

    /**
     * Does not remove the queue head or stop the scheduler; callers do that when needed.
     */
    private void releaseLayer() {
        if (motion != null) {
            motion.release();
            motion = null;
        }
        if (listener != null) {
            listener.onPositionRemoved(position);
        }

        shown = false;
        configInfo = null;
    }

    private void stopFloatView() {
        if (floatView instanceof AnimationView) {
            ((AnimationView) floatView).stopAnimation();
        }
    }

    private void shutdownScheduler() {
        if (scheduler != null) {
            // The field is cleared before shutdownNow, so a nested or later call finds null and
            // returns at once.
            ScheduledExecutorService srv = this.scheduler;
            scheduler = null;
            srv.shutdownNow();
        }
    }

    public void bind(AdModel adInfo, ViewCallback viewCallback, AdClickListener unifiedCallback, FloatLayerListener layerListener) {
        this.adInfo = adInfo;
        AdDetail detail = adInfo.getBidInfo();
        configFlag = false;
        if (detail != null) {
            // Bit 2 of the full-screen flag enables mode 0 for layers at position 1.
            configFlag = AdJumpUtils.getBit(detail.getFullScreenFlag(), 2) == 1;
        }
        LinkedHashMap<Integer, LinkedList<AdNativeMaterial>> queues = adInfo.getTrackGroups();
        // An empty or null map leaves any previously bound queues in place.
        if (queues != null && queues.size() > 0) {
            this.layerQueues = queues;
        }
        this.viewCallback = viewCallback;
        this.unifiedCallback = unifiedCallback;
        this.listener = layerListener;
    }

    public void setSpeedUp(boolean speedUp) {
        this.speedUp = speedUp;
    }

    /**
     * Clears the queued float layer ads of the current position.
     */
    public void clearQueue() {
        // paused is cleared even when there is nothing to clear, which undoes an earlier finish.
        paused = false;
        if (layerQueues != null) {
            LinkedList<AdNativeMaterial> queue = layerQueues.get(position);
            // The report and reset only happen when the queue still held entries.
            if (queue != null && queue.size() > 0) {
                queue.clear();
                if (shown) {
                    report(StringDecoder.decode(new byte[]{-16}, 194), configInfo != null ? configInfo.getUrl() : "");
                }
                reset();
            }
        }
    }

    public void reportCurrentLayer() {
        if (listener != null) {
            listener.onEvent(StringDecoder.decode(new byte[]{9}, 56), configInfo != null ? configInfo.getUrl() : "");
        }
    }

    /**
     * Ends the sequence: with paused set, the next getLayerView call shuts the scheduler, and
     * reset releases the current layer and stops scheduling at once.
     */
    public void finish() {
        showCount = 0;
        paused = true;
        if (shown && hidden && floatView != null) {
            floatView.setVisibility(View.VISIBLE);
            hidden = false;
        }
        report(StringDecoder.decode(new byte[]{-98}, 175), configInfo != null ? configInfo.getUrl() : "");
        reset();
    }

    private void report(String event, String url) {
        if (listener != null) {
            listener.onEvent(event, url);
        }
    }

    /**
     * Returns a new overlay only on the call where a layer starts; otherwise it returns null.
     * layerQueues must already be set by bind, or the lookup below fails.
     */
    public View getLayerView(long elapsedSeconds, int position, View view, boolean checkInstance) {
        // Stored before the early returns so that a later onComplete acts on the latest view.
        floatView = view;
        if (suspended) {
            return null;
        }
        if (paused) {
            shutdownScheduler();
            return null;
        }
        this.position = position;
        LinkedList<AdNativeMaterial> currQueue = layerQueues.get(position);
        if (null == currQueue) {
            return null;
        }
        int size = currQueue.size();
        // Release current float layer first if it's time out.
        if (shown) {
            // Example: a material with start second 3 and end second 8 appears on the call with
            // elapsedSeconds 3, and is released on the first call with elapsedSeconds above 8,
            // such as 9. The next entry is only considered on the call after that.
            if (configInfo != null && configInfo.getShowStyle()< elapsedSeconds) {
                String url = configInfo.getUrl();
                report(StringDecoder.decode(new byte[]{27}, 41), url);
                releaseLayer();
                currQueue.remove(0);
                paused = false;
            }
            // Runs whenever a shown layer finds its queue empty, whether the layer just timed out
            // or the queue was emptied elsewhere.
            if (currQueue.size() == 0) {
                listener.onVisibilityChanged(showCount, hidden);
                shutdownScheduler();
                showCount = 0;
            }
        } else if (size > 0) {
            // A config kept from an earlier call that was still waiting for its start second is
            // reused, not fetched again.
            if (this.configInfo == null) {
                // Get a new float layer config.
                configInfo = currQueue.get(0);
                if (null == configInfo) {
                    return null;
                }
            }
            // Check if the config of float layer is complete.
            if (!configInfo.isSizeConsistent() || !DiskCache.getInstance().containsSecondary(configInfo.getUrl())) {
                // Materials that fail the size check or are not in the disk cache are dropped one
                // per call, so the next call tries the new head.
                currQueue.remove(0);
                configInfo = null;
                return null;
            }
            // Show new float layer if it's the right time.
            long materialSubType = configInfo.getMaterialType();
            // Too early: configInfo stays set and is checked again on the next call.
            if (materialSubType > elapsedSeconds) {
                return null;
            }
            // The queue has not been trimmed yet, so a size of 1 means this material is the last
            // one.
            if (currQueue.size() > 1) {
                stopFloatView();
            } else {
                hidden = true;
            }

            // With checkInstance true, the caller's view keeps its current visibility.
            if (view != null && !checkInstance) {
                view.setVisibility(View.GONE);
                if (this.position == floatType && stateHandler != null) {
                    stateHandler.pause();
                }
            }
            motion = new FloatLayerMotion(getContext(), adInfo, AdUtils2.getOrientation(getContext()),
                    unifiedCallback, configInfo, viewCallback);
            motion.setSpeedupListener(new FloatLayerSpeedupListener() {
                @Override
                public void onStart(View view) {
                    if (internalListener != null) {
                        internalListener.onStart(view);
                    }
                }

                @Override
                public void onEnd(View view) {
                    if (internalListener != null) {
                        internalListener.onEnd(view);
                    }
                }

                @Override
                public void onComplete() {
                    // The motion finished before its end second, so the same release and dequeue
                    // steps as a timeout run here, followed by the visibility restore in
                    // internalListener.
                    String url = configInfo.getUrl();
                    report(StringDecoder.decode(new byte[]{85}, 100), url);
                    releaseLayer();
                    if (!currQueue.isEmpty()) {
                        currQueue.remove(0);
                    }
                    paused = false;
                    if (internalListener != null) {
                        internalListener.onComplete();
                    }
                }
            });
            // Mode 0 is chosen only for the position-1 queue, and only when the bind flag bit was
            // set.
            if (this.position == 1 && configFlag) {
                motion.setMode(0);
            }
            // Counted before creation, so a failed createFloatLayer still raises showCount.
            showCount++;
            final RelativeLayout layerView = motion.createFloatLayer();
            if (layerView != null) {
                shown = true;
                floatLayer = layerView;
                // The listener removes itself on its first pre-draw, so onReport fires once per
                // layer with the show count at that point.
                floatLayer.getViewTreeObserver().addOnPreDrawListener(
                        new ViewTreeObserver.OnPreDrawListener() {
                            @Override
                            public boolean onPreDraw() {
                                floatLayer.getViewTreeObserver().removeOnPreDrawListener(this);
                                if (listener != null && configInfo != null) {
                                    listener.onReport(showCount, configInfo.getShowNum(), configInfo.getUrl());
                                }
                                return true;
                            }
                        });

                return floatLayer;
            }
        } else if (this.position == floatType) {
            shutdownScheduler();
        }
        return null;
    }

    /**
     * Does nothing unless the floatType queue has entries, and in that case leaves stateHandler
     * and the scheduler unchanged.
     */
    public void startShow(EndingCard handler, final boolean checkInstance, final View view) {
        if (layerQueues == null) {
            return;
        }
        LinkedList<AdNativeMaterial> endQueue = layerQueues.get(floatType);
        if (endQueue == null || endQueue.size() == 0) {
            return;
        }
        stateHandler = handler;
        // Clears the queue of the position from the last getLayerView call, not necessarily
        // floatType, and stops any earlier scheduler before a new one starts.
        clearQueue();
        tickCount = 0;
        showCount = 0;
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        // A single worker thread runs a TickTask right away and then every second, until
        // shutdownScheduler stops it.
        scheduler = Executors.newScheduledThreadPool(1);
        scheduler.scheduleAtFixedRate(new TickTask(this, view, checkInstance, handler),
                0, 1, TimeUnit.SECONDS);
    }

    /**
     * Only affects a layer that is currently active; with no motion, the call does nothing.
     */
    public void setMotionPaused(boolean paused) {
        if (motion != null) {
            motion.setPaused(paused);
        }
    }

    /**
     * Releases the current layer and stops the ticks; the queues keep whatever entries are left.
     */
    public void reset() {
        releaseLayer();
        shutdownScheduler();
    }
}
