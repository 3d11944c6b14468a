/*
 * Base for ad rows that remember where the last touch was lifted, so a subclass's onClick can
 * report the click position to the listener set through setOnADWidgetClickListener.
 */
package com.vivo.ad.view;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.vivo.mobilead.unified.base.callback.AdClickListener;
import com.vivo.mobilead.unified.base.callback.AdWidgetClickable;

/** An ad row that keeps where it was last touched and hands its clicks to widgetClickListener. */
public abstract class AdBaseView extends LinearLayout implements View.OnClickListener, AdWidgetClickable {
    /**
     * Screen coordinates truncated to int (120.7 becomes 120); all four fields stay 0 until a
     * touch is first lifted.
     */
    protected int touchRawX;
    protected int touchRawY;
    protected int touchX;
    protected int touchY;
    protected AdClickListener widgetClickListener;

    public AdBaseView(Context context) {
        super(context);
        // Registering itself makes the row clickable; concrete subclasses supply onClick.
        setOnClickListener(this);
    }

    @Override
    public void setOnADWidgetClickListener(AdClickListener listener) {
        widgetClickListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Saved before super runs, because super's handling of the lift starts the click, so
        // onClick sees this touch.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            touchRawX = (int) event.getRawX();
            touchRawY = (int) event.getRawY();
            touchX = (int) event.getX();
            touchY = (int) event.getY();
        }
        return super.onTouchEvent(event);
    }
}
