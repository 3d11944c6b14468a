/*
 * Shows its children through a horizontal clip band centred vertically, which grows from a thin
 * strip to the whole view as progress goes from 0 to 1. startAnimation drives progress with a
 * ValueAnimator, and each update calls setProgress, which stores the value and invalidates. draw
 * then recomputes the band and paints a shadow, the children, and an edge strip along the band's
 * top and bottom. The listener given to setAnimatorListener receives the animator's callbacks,
 * including its end.
 */
package com.vivo.mobilead.unified.base.view.loading;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.animation.PathInterpolator;

import com.vivo.mobilead.unified.base.annotation.FloatRange;
import com.vivo.mobilead.util.DrawableLoader;
import com.zm.hcddj.vivo.R;

import ad.util.text.StringDecryptKt;

public class RevealProgressView extends AnimatedContainerView {

    //声明一个裁剪过矩形
    private final Rect clipRect = new Rect();
    //播放进度
    private float progress = 0;
    //动画控制器
    private ValueAnimator progressAnimator;
    private final Drawable edgeDrawable;
    private final Drawable shadowDrawable;


    public RevealProgressView(Context context) {
        this(context, null);
    }

    public RevealProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RevealProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        edgeDrawable = DrawableLoader.loadDrawable(context, StringDecryptKt.decrypt(new byte[]{}, 34));
        shadowDrawable = getResources().getDrawable(R.drawable.i0e);
        setBackgroundColor(Color.TRANSPARENT);
    }

    /**
     십자 테두리 애니메이션 시작하기
     */
    @Override
    public void startAnimation() {
        //애니메이션이 시작되었으므로 애니메이션을 중복 시작할 필요가 없습니다.
        if (this.progressAnimator != null) {
            if (this.progressAnimator.isStarted()) {
                return;
            }
        }
        //이 경우 투시 애니메이션이 시작되지 않고 처리할 애니메이션이 없습니다
        if (this.progress >= 1f) {
            return;
        }

        // The animation starts from the current progress, so a stopped reveal resumes where it
        // left off but still takes the full 200 ms to reach 1.
        final float startValue = this.progress;
        final float endValue = 1f;

        //三次贝塞尔曲线：控制点 (0,0)、(0.5,0.78)，终点 (1,1)
        final Path path = new Path();
        path.cubicTo(0, 0, 0.5f, 0.78f, 1, 1);

        this.progressAnimator = ValueAnimator.ofFloat(startValue, endValue);
        this.progressAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                //애니메이션 갱신 시 진행 매개변수 업데이트
                setProgress((Float) animation.getAnimatedValue());
            }
        });

        // The stored listener is attached to each new animator, so its end callback reaches
        // MaterialAdView.
        this.progressAnimator.addListener(animatorListener);

        //속도 변화 촉진
        this.progressAnimator.setInterpolator(new PathInterpolator(path));
        //애니메이션 재생 시간
        this.progressAnimator.setDuration(200L);

        //애니메이션 시작
        this.progressAnimator.start();
    }

    /**
     애니메이션을 정지
     */
    @Override
    public void stopAnimation() {
        if (this.progressAnimator != null) {
            // If the animator was running, cancel() notifies listeners of the cancel and the end
            // before the listener is removed. The animator is then dropped, so the next start
            // builds a new one.
            this.progressAnimator.cancel();
            this.progressAnimator.removeListener(animatorListener);
            this.progressAnimator = null;
        }
    }

    @Override
    public void draw(Canvas canvas) {
        final int rollback = canvas.save();
        final int viewHeight = getHeight();
        final int viewWidth = getWidth();
        // For a 400 x 600 view: the centre is 300, the edge is 24 and the offset is 276. Progress
        // 0 clips rows 276 to 324, progress 0.5 clips rows 138 to 462, and progress 1 clips rows 0
        // to 600, the whole height.
        final int centerPoi = viewHeight >> 1;

        // 테두리 높이입니다.
        final int edge = (int) (viewWidth * 0.06f);

        //진도에 따라 잘린 펜상 사각형 범위를 업데이트합니다.
        int offset = centerPoi - edge;
        clipRect.top = (int) ((1 - progress) * offset);
        clipRect.bottom = (int) (centerPoi + edge + progress * offset);

        clipRect.left = 0;
        clipRect.right = viewWidth;
        //십자를 잘라냅니다.
        canvas.clipRect(clipRect);

        // The shadow is drawn after clipping and before the children, so it appears only inside
        // the band and behind the content.
        drawShadow(canvas);
        //지정한 구역 내에서 자식 뷰를 그립니다.
        super.draw(canvas);
        //십자형 테두리를 그려 봅니다.
        edgeDrawable.setBounds(clipRect.left, clipRect.top, clipRect.right, clipRect.top + edge);
        edgeDrawable.draw(canvas);
        edgeDrawable.setBounds(clipRect.left, clipRect.bottom - edge, clipRect.right, clipRect.bottom);
        edgeDrawable.draw(canvas);
        //마지막으로 backup 영역의 첫 번째 수준으로 돌아가십시오.
        canvas.restoreToCount(rollback);

    }

    /**
     그림자

     @param canvas */
    private void drawShadow(Canvas canvas) {
        // The shadow is inset by 5 percent of the width on each side and spans the full height.
        final int padding = (int) (getWidth() * 0.05);
        shadowDrawable.setBounds(padding, 0, getWidth() - padding, getHeight());
        shadowDrawable.draw(canvas);
    }


    @Override
    public void setAnimationEnable(boolean enable) {
        super.setAnimationEnable(enable);
        if (!enable) {
            // Disabling jumps straight to the fully revealed state. Because progress is then 1,
            // startAnimation returns without running, and no end callback follows.
            setProgress(1);
        }
    }

    @Override
    public void setAnimatorListener(Animator.AnimatorListener listener) {
        animatorListener = listener;
        // The listener is also attached to an animator that already exists, so a listener set
        // after the start still hears its end.
        if (this.progressAnimator != null) {
            this.progressAnimator.addListener(listener);
        }
    }

    /**
     진행 설정

     @param progress 0.0~1.0 구간
     */
    public void setProgress(@FloatRange(from = 0.0, to = 1.0) float progress) {
        this.progress = progress;
        invalidate();
    }
}
