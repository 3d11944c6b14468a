/*
 * Caps the height of a LinearLayout at maxHeight pixels by rewriting the height spec before the
 * normal measure pass.
 */
package com.vivo.ad.dialog;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

/** The dislike dialog's column: as tall as its rows, at most maxHeight pixels. */
public class DislikeContainer extends LinearLayout {
    private final int maxHeight;

    public DislikeContainer(Context context, int maxHeight) {
        super(context);
        this.maxHeight = maxHeight;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = View.MeasureSpec.getSize(heightMeasureSpec);
        // An unbounded spec, or one above the cap, becomes AT_MOST maxHeight, so shorter content
        // keeps its own height. For example, 900 offered against a cap of 600 becomes AT_MOST 600,
        // while specs within the cap pass unchanged.
        if (View.MeasureSpec.getMode(heightMeasureSpec) == View.MeasureSpec.UNSPECIFIED || size > maxHeight) {
            heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(maxHeight, View.MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
