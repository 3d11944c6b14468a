/*
 * An abstract TextView base for app download buttons that is its own click listener and records
 * touches the same way the ad template button does. onTouchEvent stores the down and up points in
 * clickInfo and the up point in screen and view-local fields. The ClickStatusCallback getters read
 * clickInfo back, and widgetClickListener is set through the AdWidgetClickable setter. Text can
 * come from the ad model or from a direct install-state string, and a bitmap can be shown before
 * the text.
 */
package com.vivo.mobilead.unified.base.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.vivo.ad.model.AdModel;
import com.vivo.mobilead.listener.ClickStatusCallback;
import com.vivo.mobilead.model.TouchInfo;
import com.vivo.mobilead.unified.base.callback.AdClickListener;
import com.vivo.mobilead.unified.base.callback.AdWidgetClickable;

/**
 * An app ad's download button: shows the download state's text (and a style icon), keeps where and how it was
 * last touched and hands its clicks to widgetClickListener.
 */
public abstract class DownloadButtonView extends TextView implements View.OnClickListener, AdWidgetClickable, ClickStatusCallback {
    /**
     * Screen coordinates of the last ACTION_UP, cut to int. They stay 0 until the first release.
     */
    protected int touchRawX;
    protected int touchRawY;
    /**
     * Coordinates of the last ACTION_UP relative to this view.
     */
    protected int touchX;
    protected int touchY;
    protected AdClickListener widgetClickListener;
    /**
     * Shared by onTouchEvent, handleClick and the getters, so the reported touch state is the one
     * the last gesture wrote.
     */
    protected final TouchInfo clickInfo = new TouchInfo();

    public DownloadButtonView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Only this three-argument constructor exists, so subclasses and layout inflation must
        // pass attrs and a style attribute.
        setOnClickListener(this);
    }

    /** White centred text on a rounded blue button. */
    public void applyDefaultStyle() {
        // Reuses the ad template button's static styling, so both kinds of button look the same.
        AdTemplateView.applyDefaultStyle(this);
    }

    public void setText(AdModel adModel) {
        // A null model leaves the text unchanged.
        if (adModel != null) {
            setText(adModel.getButtonText());
        }
    }

    public void setInstallText(CharSequence text) {
        // The same as plain setText. Nothing beyond the label changes.
        setText(text);
    }

    /** Puts the ad style's icon before the text. */
    public void setStyleIcon(int styleId, Bitmap icon) {
        // A null bitmap clears the start drawable. Otherwise the bitmap is wrapped with this
        // view's resources so its density scaling follows the screen, and it is drawn at its
        // intrinsic size left of the text. The top, right and bottom drawables are cleared.
        setCompoundDrawablesWithIntrinsicBounds(icon == null ? null : new BitmapDrawable(getResources(), icon), null, null, null);
    }

    /** Marks the last touch as a click. */
    protected void handleClick(TouchInfo info) {
        // Stamps wall-clock milliseconds, not the event time of the touch.
        info.setTouch(true, System.currentTimeMillis());
    }

    @Override
    public void setOnADWidgetClickListener(AdClickListener listener) {
        widgetClickListener = listener;
    }

    @Override
    public long getTouchTime() {
        return clickInfo.getTouchTime();
    }

    @Override
    public boolean isClicked() {
        return clickInfo.isClick();
    }

    @Override
    public boolean isTouchable() {
        return clickInfo.isTouch();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only down and up are recorded. Other actions pass straight to the superclass.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            clickInfo.setStartCoordinate(event.getX(), event.getY());
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            clickInfo.setEndCoordinate(event.getX(), event.getY());
            touchRawX = (int) event.getRawX();
            touchRawY = (int) event.getRawY();
            touchX = (int) event.getX();
            touchY = (int) event.getY();
        }
        // Delegating keeps the normal click detection, so onClick runs after the up point has been
        // stored.
        return super.onTouchEvent(event);
    }
}
