/*
 * A LinearLayout that logs touch activity in a TouchInfo and exposes it through
 * ClickStatusCallback. onTouchEvent stores the down point, the up point with a timestamp, or just
 * a timestamp on cancel; getTouchTime, isClicked and isTouchable read those values back. Layout
 * and touch dispatch stay LinearLayout's own.
 */
package com.vivo.mobilead.unified.base.view.click;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import com.vivo.mobilead.listener.ClickStatusCallback;
import com.vivo.mobilead.model.TouchInfo;
import com.vivo.mobilead.nnative.viewcallback.S3View;

import ad.util.text.StringDecryptKt;
import ad.util.text.StringDecoder;

public class TouchTrackLinearLayout extends LinearLayout implements S3View, ClickStatusCallback {

    private String textC = StringDecryptKt.decrypt2(new byte[]{}, 148);

    private String textD = StringDecryptKt.decrypt2(new byte[]{}, 11);

    private String textE = StringDecoder.decode(new byte[]{-8}, 205);

    /**
     * Holds the last gesture's data; written only in onTouchEvent below.
     */
    private final TouchInfo touchInfo = new TouchInfo();

    public TouchTrackLinearLayout(Context context) {
        super(context);
    }

    @Override
    public long getTouchTime() {
        // Milliseconds from System.currentTimeMillis at the last UP or CANCEL.
        return touchInfo.getTouchTime();
    }

    @Override
    public boolean isClicked() {
        // Computed by TouchInfo from what onTouchEvent stored; no click flag is set here.
        return touchInfo.isClick();
    }

    @Override
    public boolean isTouchable() {
        return touchInfo.isTouch();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only DOWN, UP and CANCEL are matched unmasked; moves and secondary pointers change
        // nothing.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchInfo.setStartCoordinate(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_CANCEL:
                // Cancel marks a touch and its time without an end coordinate.
                touchInfo.setTouch(true, System.currentTimeMillis());
                break;
            case MotionEvent.ACTION_UP:
                touchInfo.setEndCoordinate(event.getX(), event.getY());
                touchInfo.setTouch(true, System.currentTimeMillis());
                break;
        }
        // Recording never consumes the event; the result is LinearLayout's, and a non-clickable
        // layout returning false on DOWN will not receive the later events.
        return super.onTouchEvent(event);
    }
}
