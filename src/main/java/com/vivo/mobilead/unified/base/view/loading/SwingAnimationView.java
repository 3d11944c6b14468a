/*
 * Stacks two padded image layers of equal size, places the ad content in the later-added one, and
 * swings them in opposite directions: 0 to 5 for the back layer and 0 to -5 for the front, over
 * animationDuration milliseconds. The density given to the constructor scales both layer images
 * and all sizes. buildLayers must run before addContent, which ignores content while backLayout is
 * null. Only the back layer's animator carries the stored listener, so its end is what callers
 * see. Turning animation off replays the swing with zero duration to reach the end state.
 */
package com.vivo.mobilead.unified.base.view.loading;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import app.ui.text.TextViewHelper;
import com.vivo.mobilead.util.DrawableLoader;

import ad.util.text.StringDecryptKt;

public class SwingAnimationView extends AnimatedContainerView {
    private FrameLayout backLayout;
    private FrameLayout frontLayout;
    private android.animation.ObjectAnimator backLayoutAnimator;
    private android.animation.ObjectAnimator frontLayoutAnimator;
    /**
     * This duration, in milliseconds, applies to both animators. setAnimationEnable(false) sets it
     * to 0.
     */
    private int animationDuration = 200;
    /**
     * Set after the chained constructor and just before buildLayers reads it. The (Context,
     * AttributeSet) constructor alone leaves it 0 and builds no layers.
     */
    private float density;

    public SwingAnimationView(Context context, float density) {
        this(context, null);
        this.density = density;
        buildLayers();
    }

    public SwingAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Scales both axes by density with bitmap filtering. For example, density 2 turns a 100 x 50
     * bitmap into a 200 x 100 one.
     */
    private Bitmap scaleBitmap(Bitmap bitmap, float density) {
        Matrix matrix = new Matrix();
        matrix.postScale(density, density);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    private void buildLayers() {

        // Both layers share one size and one padding, so they line up exactly before they swing.
        final int parentPad = TextViewHelper.dpToPx(getContext(), density *24);
        final int width = TextViewHelper.dpToPx(getContext(), density * 268);
        final int height = TextViewHelper.dpToPx(getContext(), density * 479.30f);
        final FrameLayout.LayoutParams frontLayoutParams = new FrameLayout.LayoutParams(width, height);

        this.frontLayout = new FrameLayout(getContext());

        Bitmap frontLayerBitmap = DrawableLoader.loadBitmap(this.getContext(), StringDecryptKt.decrypt(new byte[]{}, 227));
        Bitmap frontBitmap = scaleBitmap(frontLayerBitmap, density);
        final ImageView frontImageView = new ImageView(this.getContext());
        frontImageView.setScaleType(ImageView.ScaleType.FIT_XY);
        frontImageView.setImageBitmap(frontBitmap);
        this.frontLayout.addView(frontImageView);
        frontImageView.setLayoutParams(frontLayoutParams);


        this.frontLayout.setPadding(parentPad, parentPad, parentPad, parentPad);
        // The front layer is added first, so it is drawn beneath the back layer added later.
        addView(this.frontLayout);


        Bitmap backgroundBitmap = DrawableLoader.loadBitmap(this.getContext(), StringDecryptKt.decrypt(new byte[]{}, 12));
        Bitmap backBitmap = scaleBitmap(backgroundBitmap, density);
        final FrameLayout.LayoutParams backLayoutParams = new FrameLayout.LayoutParams(width, height);

        this.backLayout = new FrameLayout(getContext());
        final ImageView backImageView = new ImageView(this.getContext());
        backImageView.setScaleType(ImageView.ScaleType.FIT_XY);
        backImageView.setImageBitmap(backBitmap);
        this.backLayout.addView(backImageView);
        backImageView.setLayoutParams(backLayoutParams);


        this.backLayout.setPadding(parentPad, parentPad, parentPad, parentPad);

        addView(this.backLayout);
    }

    @Override
    public void addContent(View view) {
        // The content is padded above and below by 35.6 times density dp inside its own frame.
        final int parentPad = TextViewHelper.dpToPx(getContext(), 35.6f * density);
        if (this.backLayout != null && view != null) {
            FrameLayout contentViewLayout = new FrameLayout(getContext());
            contentViewLayout.addView(view);
            contentViewLayout.setPadding(0, parentPad, 0, parentPad);
            // The content lives in backLayout, so it moves with the back layer's animation.
            this.backLayout.addView(contentViewLayout);
        }
    }

    @Override
    public void startAnimation() {
        //animation을 이미 시작했으므로, 중복되게 시작할 필요 없다
        if (this.backLayoutAnimator != null) {
            if (this.backLayoutAnimator.isStarted()) {
                return;
            }
        }

        //투시 애니메이션은 시작상태가 아니고 회전도 아니다. 이렇게 되면 애니메이션을 시작하게 된다.
        if (this.frontLayout == null || this.frontLayout.getRotation() == 5) {
            return;
        }

        //투시 애니메이션은 시작상태가 아니고 회전도 아니다. 이렇게 되면 애니메이션을 시작하게 된다.
        if (this.frontLayout == null || this.frontLayout.getRotation() == -5) {
            return;
        }

        // 배경을 포함 전역요소에 대한 동적 재생 요청
        this.backLayout.setLayerType(View.LAYER_TYPE_HARDWARE, new Paint());
        this.backLayoutAnimator = ObjectAnimator.ofFloat(this.backLayout, StringDecryptKt.decrypt(new byte[]{}, 172), 0, 5);
        this.backLayoutAnimator.setDuration(animationDuration);
        // Only this animator carries the listener. Both animators share one duration and start
        // together, so its end marks the end of the swing.
        this.backLayoutAnimator.addListener(animatorListener);

        // 전경 자산에 대한 동적 재생 요청
        this.frontLayout.setLayerType(View.LAYER_TYPE_HARDWARE, new Paint());
        this.frontLayoutAnimator = ObjectAnimator.ofFloat(this.frontLayout, StringDecryptKt.decrypt(new byte[]{}, 203), 0, -5);
        this.frontLayoutAnimator.setDuration(animationDuration);

        // 애니메이션 시작
        this.backLayoutAnimator.start();
        this.frontLayoutAnimator.start();
    }

    @Override
    public void stopAnimation() {
        //애니메이션을 정지한다.
        if (this.backLayoutAnimator != null) {
            this.backLayoutAnimator.cancel();
            // cancel() notifies the listener of the end if the animator was running, and only then
            // is the listener removed. The animators are kept, but isStarted is false afterwards,
            // so the next startAnimation builds new ones.
            this.backLayoutAnimator.removeListener(animatorListener);
        }

        if (this.frontLayoutAnimator != null) {
            this.frontLayoutAnimator.cancel();
        }
    }

    @Override
    public void setAnimationEnable(boolean enable) {
        super.setAnimationEnable(enable);
        //애니메이션을 사용하지 않으면 재생 시간 0으로 바로 실행하여 최종 상태를 보여줍니다.
        if (!enable) {
            animationDuration = 0;
            // With duration 0, the animators land on their final values without visible motion,
            // and the back animator still reports its end.
            startAnimation();
        }
    }

    @Override
    public void setAnimatorListener(Animator.AnimatorListener listener) {
        // The listener is only stored, not attached to an existing animator, so it must be set
        // before startAnimation to receive the end.
        animatorListener = listener;
    }
}
