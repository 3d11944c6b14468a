/*
 * Root layout of an ad that remembers where the last touch was lifted and reports each click, with
 * that position, to the listener set through setOnADWidgetClickListener.
 */
package com.vivo.ad.view;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.vivo.mobilead.model.AdRequestParams;
import com.vivo.mobilead.model.ApiConfig;
import com.vivo.mobilead.unified.base.callback.AdClickListener;
import com.vivo.mobilead.unified.base.callback.AdWidgetClickable;

/** An ad's root layout: a click on it goes to clickListener with where it was touched. */
public class SimpleAdView extends RelativeLayout implements View.OnClickListener, AdWidgetClickable {
    /**
     * Screen coordinates of the last lifted touch, truncated to int; localX and localY are
     * relative to this view.
     */
    protected int rawX;
    protected int rawY;
    protected int localX;
    protected int localY;
    protected AdClickListener clickListener;

    public SimpleAdView(Context context) {
        super(context);
        setOnClickListener(this);
    }

    @Override
    public void setOnADWidgetClickListener(AdClickListener listener) {
        clickListener = listener;
    }

    @Override
    public void onClick(View view) {
        if (clickListener != null) {
            // Before any touch is lifted, all four coordinates are 0; a missing listener drops the
            // click.
            clickListener.onAdClick(view, AdRequestParams.create(rawX, rawY, localX, localY, false, ApiConfig.ClickSource.VIEW));
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Saved before super's handling of the lift starts the click, so onClick reports this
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
