/*
 * A LinearLayout version of the touch recorder. Each gesture that reaches onTouchEvent updates its
 * own TouchInfo with start and end coordinates and a touch timestamp. The ClickStatusCallback
 * methods getTouchTime, isClicked and isTouchable read from that TouchInfo. The one- and
 * two-argument constructors chain to the three-argument one, where the TouchInfo is made.
 */
package com.vivo.mobilead.unified.base.view.click;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import com.vivo.mobilead.listener.ClickStatusCallback;
import com.vivo.mobilead.model.TouchInfo;
import com.vivo.mobilead.nnative.viewcallback.S1View;
import com.vivo.mobilead.unified.base.annotation.Nullable;

import ad.util.text.StringDecoder;
import ad.util.text.StringDecryptKt;

public class TouchTrackLinearView extends LinearLayout implements S1View, ClickStatusCallback {

    private String firstText = StringDecoder.decrypt2(new byte[]{
            (byte) 47
    }, 30);

    private String secondText = StringDecoder.decrypt2(new byte[]{
            (byte) 103
    }, 85);

    private String thirdText = StringDecryptKt.decrypt2(new byte[]{

    }, 224);


    private final TouchInfo touchInfo;

    public TouchTrackLinearView(Context context) {
        // Equivalent to inflating with no attributes and default style 0.
        this(context, null);
    }

    public TouchTrackLinearView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TouchTrackLinearView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchInfo = new TouchInfo();
    }

    @Override
    public long getTouchTime() {
        return touchInfo.getTouchTime();
    }

    @Override
    public boolean isClicked() {
        return touchInfo.isClick();
    }

    @Override
    public boolean isTouchable() {
        return touchInfo.isTouch();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Coordinates come from getX and getY, so they are relative to this layout, not the
        // screen; a tap 10 pixels inside the left edge records x as 10.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchInfo.setStartCoordinate(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_UP:
                touchInfo.setEndCoordinate(event.getX(), event.getY());
                // CANCEL below makes the same setTouch call, differing only in leaving the end
                // coordinate unset.
                touchInfo.setTouch(true, System.currentTimeMillis());
                break;
            case MotionEvent.ACTION_CANCEL:
                touchInfo.setTouch(true, System.currentTimeMillis());
                break;
        }
        // Returns the LinearLayout result unchanged, so recording never alters whether the event
        // is consumed.
        return super.onTouchEvent(event);
    }

}
