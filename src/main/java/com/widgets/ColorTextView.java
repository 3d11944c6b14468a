/*
 * A FrameLayout that holds one centred TextView filling it. The frame's background is the fill
 * colour and the TextView's colour is the text colour.
 */
package com.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/** A button face: a text on a fill colour; the fill is the primary colour, the text the secondary one. */
public class ColorTextView extends FrameLayout {
    private final TextView textView;

    public ColorTextView(Context context) {
        this(context, null);
    }

    public ColorTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        // MATCH_PARENT on both sides lets the centred text sit in the middle of the whole face.
        addView(textView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public TextView getTextView() {
        return textView;
    }

    public void setFillColor(int color) {
        setBackgroundColor(color);
    }

    /**
     * The primary colour is the fill colour.
     */
    public void setPrimaryColor(int color) {
        setFillColor(color);
    }

    public void setTextColor(int color) {
        textView.setTextColor(color);
    }

    /**
     * The secondary colour is the text colour.
     */
    public void setSecondaryColor(int color) {
        setTextColor(color);
    }
}
