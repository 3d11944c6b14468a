/*
 * Builds a full-size image layer from the config's disk-cached material and interprets touches on
 * it. On a press it records the start point and time and tells speedupListener the swipe started.
 * On release it computes distance, angle and speed, reports the end, and then either throws the
 * layer off with a 300 ms animation (swipe mode and beyond touch slop) or reports an ad click at
 * the release point. While paused, or once an animation exists, touches are swallowed. setPaused
 * pauses and resumes that animation, and release cancels it and detaches the layer.
 */
package com.vivo.mobilead.unified.base.view.floatlayer;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.vivo.ad.model.AdModel;
import com.vivo.ad.model.AdNativeMaterial;
import com.vivo.mobilead.cache3.DiskCache;
import com.vivo.mobilead.model.AdRequestParams;
import com.vivo.mobilead.model.ApiConfig;
import com.vivo.mobilead.unified.base.callback.AdClickListener;
import com.vivo.mobilead.unified.base.view.listener.ViewCallback;

/**
 * One float layer over an ad: the cached material of its config. A tap on it is an ad click; in the swipe mode
 * (any mode but 0) a swipe throws the layer off along the swipe and completes it. The swipe's angle (degrees),
 * distance (px) and speed (px/s) are kept for the click report.
 */
public class FloatLayerMotion {
    private final Context context;
    private final AdClickListener clickListener;
    private final AdNativeMaterial config;
    private FloatLayerSpeedupListener speedupListener;
    /**
     * Defaults to 1, which is swipe mode. Only 0 makes every release a tap.
     */
    private int mode = 1;
    /**
     * While true, every touch is consumed and ignored, and a running throw animation is held.
     */
    private boolean paused;
    private RelativeLayout layer;
    /**
     * Non-null from the first throw until release. Because its presence blocks touches, a layer is
     * thrown at most once.
     */
    private ObjectAnimator animator;
    private float downX;
    private float downY;
    private long downTime;
    /**
     * In degrees, counter-clockwise from the right on screen, in the range -180 to 180. Read
     * through getAngel.
     */
    private double angel;
    private double distance;
    private double speed;

    public FloatLayerMotion(Context context, AdModel adModel, int orientation, AdClickListener clickListener,
                            AdNativeMaterial config, ViewCallback viewCallback) {
        this.context = context;
        this.clickListener = clickListener;
        this.config = config;
    }

    public void setSpeedupListener(FloatLayerSpeedupListener listener) {
        this.speedupListener = listener;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public double getAngel() {
        return angel;
    }

    public double getDistance() {
        return distance;
    }

    public double getSpeed() {
        return speed;
    }

    /** The layer with the config's cached material, or null when that can't be read as an image. */
    public RelativeLayout createFloatLayer() {
        // The cache path is looked up by the config's URL. A missing or undecodable file gives a
        // null bitmap.
        Bitmap bitmap = BitmapFactory.decodeFile(DiskCache.getInstance().getDataPath(context, config.getUrl()));
        if (bitmap == null) {
            // No layer is made and the layer field keeps its previous value.
            return null;
        }
        layer = new RelativeLayout(context);
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setImageBitmap(bitmap);
        layer.addView(imageView, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // onLayerTouch always returns true, so the layer consumes every touch it receives.
        layer.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                return onLayerTouch(view, event);
            }
        });
        return layer;
    }

    private boolean onLayerTouch(View view, MotionEvent event) {
        // Consumed without recording anything, so a paused or thrown layer neither clicks nor
        // swipes.
        if (paused || animator != null) {
            return true;
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Screen coordinates keep dx and dy independent of where the layer sits inside its
            // parent.
            downX = event.getRawX();
            downY = event.getRawY();
            downTime = event.getEventTime();
            if (speedupListener != null) {
                speedupListener.onStart(view);
            }
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            float dx = event.getRawX() - downX;
            float dy = event.getRawY() - downY;
            distance = Math.hypot(dx, dy);
            // dy is negated because screen y grows downwards. A swipe straight up (dx 0, dy -100)
            // gives atan2(100, 0) = 90 degrees, a swipe right gives 0, and a swipe left gives 180.
            angel = Math.toDegrees(Math.atan2(-dy, dx));
            // Clamped to at least 1 ms so the division below never divides by zero. For example,
            // 150 px in 300 ms gives 500 px/s.
            long millis = Math.max(1, event.getEventTime() - downTime);
            speed = distance * 1000 / millis;
            if (speedupListener != null) {
                speedupListener.onEnd(view);
            }
            // Swipes shorter than the system touch slop count as taps even in swipe mode.
            if (mode != 0 && distance > ViewConfiguration.get(context).getScaledTouchSlop()) {
                throwOff(view, dx, dy);
            } else if (clickListener != null) {
                clickListener.onAdClick(view, AdRequestParams.create((int) event.getRawX(), (int) event.getRawY(),
                        (int) event.getX(), (int) event.getY(), false, ApiConfig.ClickSource.VIEW));
            }
        } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
            if (speedupListener != null) {
                speedupListener.onEnd(view);
            }
        }
        return true;
    }

    /** Moves the layer on along the swipe, out of its parent's bounds, then completes it. */
    private void throwOff(View view, float dx, float dy) {
        // Without a parent, the layer's own longer side is used as the distance to travel.
        View parent = (View) view.getParent();
        double span = parent == null ? Math.max(view.getWidth(), view.getHeight())
                : Math.hypot(parent.getWidth(), parent.getHeight());
        // Scales the swipe vector to the length span, so the layer leaves along the swipe's
        // direction. A swipe of (60, 80) has distance 100; with a 1080x1920 parent the diagonal is
        // about 2203, the factor about 22.03, and the translation about (1322, 1762).
        double factor = span / Math.max(1, distance);
        animator = ObjectAnimator.ofPropertyValuesHolder(view,
                PropertyValuesHolder.ofFloat(View.TRANSLATION_X, (float) (dx * factor)),
                PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, (float) (dy * factor)));
        animator.setDuration(300);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The identity check skips onComplete after release, which clears animator before
                // cancelling and so makes the two differ.
                if (animator == animation && speedupListener != null) {
                    speedupListener.onComplete();
                }
            }
        });
        animator.start();
    }

    public void setPaused(boolean paused) {
        this.paused = paused;
        // Before any throw there is no animator, and only the flag blocks touches.
        if (animator != null) {
            if (paused) {
                animator.pause();
            } else {
                animator.resume();
            }
        }
    }

    /** Stops the layer and takes it off its parent. */
    public void release() {
        if (animator != null) {
            ObjectAnimator running = animator;
            // Clearing the field before cancel makes the end callback see a mismatch, so a
            // released layer does not report completion.
            animator = null;
            running.cancel();
        }
        // The layer is only detached when its parent is a ViewGroup.
        if (layer != null && layer.getParent() instanceof ViewGroup) {
            ((ViewGroup) layer.getParent()).removeView(layer);
        }
        // With both layer and animator cleared, a later createFloatLayer builds a fresh layer that
        // accepts touches again.
        layer = null;
    }
}
