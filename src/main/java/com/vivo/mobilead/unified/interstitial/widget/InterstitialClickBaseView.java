/*
 * Base container for an interstitial ad. It registers itself as its own click listener and records
 * where the last touch ended, in both screen and view coordinates. Subclasses handle onClick and
 * can read those points and the listener set through setOnADWidgetClickListener.
 */
package com.vivo.mobilead.unified.interstitial.widget;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.vivo.mobilead.unified.base.callback.AdClickListener;
import com.vivo.mobilead.unified.base.callback.AdWidgetClickable;

/** An interstitial ad's container: keeps where it was last touched and hands its clicks to widgetClickListener. */
public abstract class InterstitialClickBaseView extends RelativeLayout implements View.OnClickListener, AdWidgetClickable {
    protected int touchRawX;
    protected int touchRawY;
    protected int touchX;
    protected int touchY;
    protected AdClickListener widgetClickListener;

    public InterstitialClickBaseView(Context context) {
        super(context);
        setOnClickListener(this);
    }

    @Override
    public void setOnADWidgetClickListener(AdClickListener listener) {
        widgetClickListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only ACTION_UP is recorded, and before super runs. The click that super fires from this
        // same up event therefore reads the new point.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            touchRawX = (int) event.getRawX();
            touchRawY = (int) event.getRawY();
            touchX = (int) event.getX();
            touchY = (int) event.getY();
        }
        return super.onTouchEvent(event);
    }
}
