/*
 * Base frame for a view that animates ad content added through addContent. Subclasses supply
 * startAnimation and stopAnimation and read two protected fields: animationEnable, which is on
 * until a caller turns it off, and the animator listener a caller may set.
 */
package com.vivo.mobilead.unified.base.view.loading;

import android.animation.Animator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/** A container that animates the ad material put in it; subclasses give the animation. */
public abstract class AnimatedContainerView extends FrameLayout {
    protected Animator.AnimatorListener animatorListener;
    protected boolean animationEnable = true;

    public AnimatedContainerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AnimatedContainerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void addContent(View view) {
        // FrameLayout draws children in order, so later content sits over earlier content.
        addView(view);
    }

    public abstract void startAnimation();

    public abstract void stopAnimation();

    public void setAnimationEnable(boolean enable) {
        this.animationEnable = enable;
    }

    public void setAnimatorListener(Animator.AnimatorListener listener) {
        this.animatorListener = listener;
    }
}
