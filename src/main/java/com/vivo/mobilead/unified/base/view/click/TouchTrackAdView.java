/*
 * An AdClickView that both reports clicks and records the touch gesture behind them for the
 * ClickStatusCallback queries. onTouchEvent writes start and end coordinates and a touch timestamp
 * into the view's own TouchInfo. getTouchTime, isClicked and isTouchable read that same object
 * back. onClick builds a record from the inherited coordinates, attaches the view and fills its
 * click status, but only when a listener is set.
 */
package com.vivo.mobilead.unified.base.view.click;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import com.vivo.ad.view.AdClickView;
import com.vivo.mobilead.listener.ClickStatusCallback;
import com.vivo.mobilead.model.AdRequestParams;
import com.vivo.mobilead.model.ApiConfig;
import com.vivo.mobilead.model.TouchInfo;
import com.vivo.mobilead.nnative.viewcallback.S6View;
import com.vivo.mobilead.util.AdUtils2;

import ad.util.text.StringDecoder;
import ad.util.text.StringDecryptKt;

public class TouchTrackAdView extends AdClickView implements S6View, ClickStatusCallback {

    private String firstText = StringDecoder.decrypt2(new byte[]{
            (byte) 70
    }, 119);

    private String secondText = StringDecoder.decrypt2(new byte[]{
            (byte) 122
    }, 78);

    private String thirdText = StringDecryptKt.decrypt2(new byte[]{

    }, 123);


    /**
     * Created once in the constructor; within this class, only onTouchEvent writes to it.
     */
    private final TouchInfo touchInfo;

    public TouchTrackAdView(Context context) {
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
    public void onClick(View view) {
        if (clickListener != null) {
            // No try: an exception while building or filling status leaves onClick without calling
            // the listener.
            AdRequestParams adRequestParams = AdRequestParams.create(rawX, rawY, localX, localY, true, ApiConfig.ClickSource.VIEW)
                    .withView(view);
            AdUtils2.fillClickStatus(view, adRequestParams);
            clickListener.onAdClick(view, adRequestParams);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // getAction is compared directly, so the pointer down and up events of extra fingers,
        // which carry an index in the value, match no case. ACTION_MOVE is ignored too.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchInfo.setStartCoordinate(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_UP:
                touchInfo.setEndCoordinate(event.getX(), event.getY());
                // Marks the gesture as touched and stamps the current wall-clock time in
                // milliseconds.
                touchInfo.setTouch(true, System.currentTimeMillis());
                break;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture is stamped as touched too, but it records no end coordinate.
                touchInfo.setTouch(true, System.currentTimeMillis());
                break;
        }
        // Recording never consumes the event; the base class still decides the return value.
        return super.onTouchEvent(event);
    }

}
