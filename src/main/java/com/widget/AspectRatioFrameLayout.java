/*
 * A FrameLayout that can set one dimension from the other using a width-to-height ratio. In mode 0
 * the width becomes height times ratio, and in mode 1 the height becomes width divided by ratio.
 * The result is passed to FrameLayout as an exact size. Any other mode, or a ratio of 0, measures
 * normally.
 */
package com.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.zm.hcddj.vivo.R;

public class AspectRatioFrameLayout extends FrameLayout
{
    private static final int MODE_WIDTH = 0;
    private static final int MODE_HEIGHT = 1;

    private float ratio = 0.0f;
    /**
     * -1 matches neither mode, so a layout built in code without setMode measures normally. The
     * XML constructor instead falls back to 0 when the attribute is absent.
     */
    private int mode = -1;

    public AspectRatioFrameLayout(Context context) {
        super(context);
    }

    public AspectRatioFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        TypedArray typedArray = context.obtainStyledAttributes(attrs,
                new int[]{R.attr.ev8,
                        R.attr.uvw});
        // Indices 0 and 1 follow the order of the attribute array, so reordering that array swaps
        // the ratio and the mode.
        ratio = typedArray.getFloat(0, 0);
        mode = typedArray.getInt(1, 0);
        typedArray.recycle();
    }

    public AspectRatioFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public float getRatio() {
        return ratio;
    }

    public void setRatio(float ratio) {
        this.ratio = ratio;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (mode == MODE_WIDTH) {
            final int heightSize = View.MeasureSpec.getSize(heightMeasureSpec);
            if (ratio != 0) {
                // Example: a height of 300 px and a ratio of 1.5 give an exact width of 450 px.
                // The cast drops any fraction.
                final int widthSize = (int) (heightSize * ratio);
                widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(widthSize, View.MeasureSpec.EXACTLY);
            }

        } else if (mode == MODE_HEIGHT) {
            final int widthSize = View.MeasureSpec.getSize(widthMeasureSpec);
            if (ratio != 0) {
                // Example: a width of 300 px and a ratio of 1.5 give an exact height of 200 px.
                final int heightSize = (int) (widthSize / ratio);
                heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(heightSize, View.MeasureSpec.EXACTLY);
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
