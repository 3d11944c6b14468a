/*
 * Same touch recording as TouchTrackFrameView, but on a FrameLayout built only from code and
 * marked as an S9View. Touches reaching onTouchEvent update its TouchInfo, which getTouchTime,
 * isClicked and isTouchable expose through ClickStatusCallback. The event is then handed to
 * FrameLayout unchanged.
 */
package com.vivo.mobilead.unified.base.view.click;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.vivo.mobilead.listener.ClickStatusCallback;
import com.vivo.mobilead.model.TouchInfo;
import com.vivo.mobilead.nnative.viewcallback.S9View;
import com.vivo.mobilead.unified.base.annotation.NonNull;

import ad.util.text.StringDecryptKt;

public class TouchTrackFrameView2 extends FrameLayout implements S9View, ClickStatusCallback {

    private String firstText = StringDecryptKt.decrypt2(new byte[]{

    }, 110);

    private String secondText = StringDecryptKt.decrypt2(new byte[]{

    }, 174);

    private String thirdText = StringDecryptKt.decrypt2(new byte[]{

    }, 169);


    private final TouchInfo touchInfo;

    public TouchTrackFrameView2(@NonNull Context context) {
        super(context);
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
        // DOWN keeps the start point, UP keeps the end point and stamps the touch, and CANCEL
        // stamps it without an end point. Any other action, including moves, changes nothing.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchInfo.setStartCoordinate(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_UP:
                touchInfo.setEndCoordinate(event.getX(), event.getY());
                touchInfo.setTouch(true, System.currentTimeMillis());
                break;
            case MotionEvent.ACTION_CANCEL:
                touchInfo.setTouch(true, System.currentTimeMillis());
                break;
        }
        // If FrameLayout does not take the DOWN, as when the layout is not clickable, the UP and
        // CANCEL cases here are not reached for that gesture.
        return super.onTouchEvent(event);
    }
}
