/*
 * Base for framed ad areas that remember where the last touch was lifted, in screen and view
 * coordinates, for a subclass's onClick to pass on to clickListener.
 */
package com.vivo.ad.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.vivo.mobilead.unified.base.callback.AdClickListener;
import com.vivo.mobilead.unified.base.callback.AdWidgetClickable;

/** An ad area that keeps where it was last touched (raw and local) and hands its clicks to clickListener. */
public abstract class AdClickView extends FrameLayout implements View.OnClickListener, AdWidgetClickable {
    protected int rawX;
    protected int rawY;
    /**
     * Relative to this view's top-left corner, while rawX and rawY are screen coordinates.
     */
    protected int localX;
    protected int localY;
    protected AdClickListener clickListener;

    public AdClickView(Context context) {
        // The one-argument form has no XML attributes and no default style.
        this(context, null, 0);
    }

    public AdClickView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Makes the area clickable; concrete subclasses supply onClick.
        setOnClickListener(this);
    }

    @Override
    public void setOnADWidgetClickListener(AdClickListener listener) {
        clickListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Stored before super's handling of the lift starts the click, so onClick reads this
        // touch.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            rawX = (int) event.getRawX();
            rawY = (int) event.getRawY();
            localX = (int) event.getX();
            localY = (int) event.getY();
        }
        return super.onTouchEvent(event);
    }
}
