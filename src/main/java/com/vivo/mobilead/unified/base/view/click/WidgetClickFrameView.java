/*
 * An interstitial widget view that acts as its own click listener and keeps the coordinates of the
 * last finger lift. onTouchEvent saves raw and local positions on ACTION_UP before the framework
 * runs the click. onClick then builds an AdRequestParams record from those positions,
 * NativeManager's area and jump, and the click status. setOnADWidgetClickListener sets the
 * listener that receives the record.
 */
package com.vivo.mobilead.unified.base.view.click;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import com.vivo.mobilead.model.AdRequestParams;
import com.vivo.mobilead.model.ApiConfig;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S1View;
import com.vivo.mobilead.unified.base.callback.AdClickListener;
import com.vivo.mobilead.unified.interstitial.widget.InterstitialWidgetView;
import com.vivo.mobilead.util.AdUtils2;

import ad.util.text.StringDecoder;
import ad.util.text.StringDecryptKt;

public class WidgetClickFrameView extends InterstitialWidgetView implements View.OnClickListener, S1View {

    /**
     * Private to this class and set only through setOnADWidgetClickListener; while it is null,
     * clicks build a record but deliver nothing.
     */
    private AdClickListener clickListener;

    /**
     * Screen and view-relative positions of the last ACTION_UP, truncated to int; all four are 0
     * until the first lift.
     */
    private int localX;
    private int localY;
    private int rawX;
    private int rawY;

    private String firstText = StringDecoder.decrypt2(new byte[]{
            (byte) -20
    }, 221);

    private String secondText = StringDecryptKt.decrypt2(new byte[]{

    }, 125);

    private String thirdText = StringDecryptKt.decrypt2(new byte[]{

    }, 44);


    public WidgetClickFrameView(Context context) {
        super(context);

        rawX = 0;
        rawY = 0;
        localX = 0;
        localY = 0;

        // Registering itself means taps on this view reach onClick below.
        setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        AdRequestParams adRequestParams = new AdRequestParams();
        try {
            // If create or a NativeManager call throws an Exception, the empty record above is
            // delivered. If fillClickStatus throws, the built record goes out without click
            // status.
            adRequestParams = AdRequestParams.create(rawX, rawY, localX, localY, false, ApiConfig.ClickSource.VIEW)
                    .setArea(NativeManager.getInstance().getArea(view)).setJump(NativeManager.getInstance().handlerJump(view));
            AdUtils2.fillClickStatus(view, adRequestParams);
        } catch (Exception e) {

        }
        if (clickListener != null) {
            clickListener.onAdClick(view, adRequestParams);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Stored before super.onTouchEvent, where the framework triggers the click, so onClick
        // reads this lift's coordinates rather than the previous ones. The casts truncate; for
        // example, 120.7 becomes 120.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            rawX = (int) event.getRawX();
            rawY = (int) event.getRawY();
            localX = (int) event.getX();
            localY = (int) event.getY();
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void setOnADWidgetClickListener(AdClickListener listener) {
        // Replaces any earlier listener; passing null stops delivery.
        clickListener = listener;
    }
}
