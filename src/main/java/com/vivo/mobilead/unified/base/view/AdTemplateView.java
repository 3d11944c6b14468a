/*
 * An abstract TextView base for ad buttons that registers itself as its own click listener and
 * records touches. onTouchEvent writes the down and up points into clickState and keeps the up
 * point in both screen coordinates (rawX, rawY) and view-local coordinates (localX, localY). The
 * ClickStatusCallback getters read the touch time and the click and touch flags back from that
 * same clickState. Subclasses must implement onClick, and clickListener, set through
 * setOnAWClickListener, is there for them to use.
 */
package com.vivo.mobilead.unified.base.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.vivo.ad.model.AdModel;
import com.vivo.mobilead.listener.ClickStatusCallback;
import com.vivo.mobilead.model.TouchInfo;
import com.vivo.mobilead.unified.base.callback.AdClickListener;
import app.ui.text.TextViewHelper;

/**
 * An ad's action button showing the ad's button text: keeps where and how it was last touched and hands its clicks
 * to clickListener.
 */
public abstract class AdTemplateView extends TextView implements View.OnClickListener, ClickStatusCallback {
    /**
     * Screen coordinates of the last ACTION_UP, cut to int. They stay 0 until the first release.
     */
    protected int rawX;
    protected int rawY;
    /**
     * Coordinates of the last ACTION_UP relative to this view's top-left corner.
     */
    protected int localX;
    protected int localY;
    protected AdClickListener clickListener;
    /**
     * Holds the start and end points and the touch flags. It is final, so the touch handler and
     * the getters always share one object.
     */
    protected final TouchInfo clickState = new TouchInfo();

    public AdTemplateView(Context context) {
        super(context);
        setOnClickListener(this);
    }

    public void setOnAWClickListener(AdClickListener listener) {
        clickListener = listener;
    }

    /** White centred text on a rounded blue button. */
    public void applyDefaultStyle() {
        applyDefaultStyle(this);
    }

    /**
     * Package-private and static so DownloadButtonView can give its own button the same look
     * without inheriting from this class.
     */
    static void applyDefaultStyle(TextView button) {
        button.setGravity(Gravity.CENTER);
        button.setSingleLine();
        button.setTextColor(Color.WHITE);
        GradientDrawable background = new GradientDrawable();
        // The fill is rgb(65, 109, 245). The 24 dp corner radius is converted to pixels for the
        // device's density.
        background.setColor(Color.rgb(0x41, 0x6D, 0xF5));
        background.setCornerRadius(TextViewHelper.dpToPx(button.getContext(), 24));
        button.setBackground(background);
    }

    public void setText(AdModel adModel) {
        // A null model leaves the text as it was.
        if (adModel != null) {
            setText(adModel.getButtonText());
        }
    }

    /** Marks the last touch as a click. */
    protected void updateClickState(TouchInfo state) {
        // The time stamped is wall-clock milliseconds from System.currentTimeMillis, not the
        // MotionEvent's event time.
        state.setTouch(true, System.currentTimeMillis());
    }

    @Override
    public long getTouchTime() {
        return clickState.getTouchTime();
    }

    @Override
    public boolean isClicked() {
        return clickState.isClick();
    }

    @Override
    public boolean isTouchable() {
        return clickState.isTouch();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only down and up are recorded. Move and cancel events go straight to the superclass.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            clickState.setStartCoordinate(event.getX(), event.getY());
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            clickState.setEndCoordinate(event.getX(), event.getY());
            rawX = (int) event.getRawX();
            rawY = (int) event.getRawY();
            localX = (int) event.getX();
            localY = (int) event.getY();
        }
        // Calling super keeps TextView's normal press and click handling, so onClick still fires
        // after the up event has been recorded above.
        return super.onTouchEvent(event);
    }
}
