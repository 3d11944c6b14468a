/*
 * A RelativeLayout that tracks the latest touch gesture in a TouchInfo so callers can query it via
 * ClickStatusCallback. The down position, the up position and the time of UP or CANCEL are
 * recorded in onTouchEvent before the event goes to RelativeLayout, and the three getters only
 * read those stored values.
 */
package com.vivo.mobilead.unified.base.view.click;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import com.vivo.mobilead.listener.ClickStatusCallback;
import com.vivo.mobilead.model.TouchInfo;
import com.vivo.mobilead.nnative.viewcallback.S8View;

import ad.util.text.StringDecryptKt;
import ad.util.text.StringDecoder;

public class TouchTrackRelativeLayout extends RelativeLayout implements S8View, ClickStatusCallback {

    private String textA = StringDecryptKt.decrypt2(new byte[]{}, 63);

    private String textC = StringDecoder.decode(new byte[]{85}, 102);

    private String textE = StringDecryptKt.decrypt2(new byte[]{}, 51);

    /**
     * One record per layout, overwritten by each gesture and shared between onTouchEvent and the
     * getters.
     */
    private final TouchInfo touchInfo = new TouchInfo();

    public TouchTrackRelativeLayout(Context context) {
        // Both shorter constructors end in the three-argument one, passing null attributes and
        // style 0.
        this(context,null);
    }

    public TouchTrackRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public TouchTrackRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public long getTouchTime() {
        // Timestamp of the last UP or CANCEL; it stays at TouchInfo's initial value until one
        // arrives.
        return touchInfo.getTouchTime();
    }

    @Override
    public boolean isClicked() {
        // Whether a click happened is decided inside TouchInfo from the stored data.
        return touchInfo.isClick();
    }

    @Override
    public boolean isTouchable() {
        // Becomes true after the first UP or CANCEL, since both call setTouch with true.
        return touchInfo.isTouch();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The raw action value is switched on, so ACTION_POINTER_DOWN, ACTION_POINTER_UP and
        // ACTION_MOVE match no case.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchInfo.setStartCoordinate(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_CANCEL:
                // On cancel only the flag and time change; the earlier start point remains.
                touchInfo.setTouch(true, System.currentTimeMillis());
                break;
            case MotionEvent.ACTION_UP:
                // Storing the end point before marking the touch means both come from the same
                // event.
                touchInfo.setEndCoordinate(event.getX(), event.getY());
                touchInfo.setTouch(true, System.currentTimeMillis());
                break;
        }
        // The event always continues to RelativeLayout, whose result decides whether later events
        // in the gesture reach this view.
        return super.onTouchEvent(event);
    }
}
