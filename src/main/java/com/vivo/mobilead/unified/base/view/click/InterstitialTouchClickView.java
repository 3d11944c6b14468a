/*
 * Records where the finger lifts and reports a click with those coordinates to its own listener.
 * onTouchEvent stores screen and view-relative positions on ACTION_UP, the constructor registers
 * the view as its own OnClickListener, and onClick reads the stored values.
 * setOnADWidgetClickListener keeps the listener in a local field, so the parent's listener and
 * touch fields play no part here.
 */
package com.vivo.mobilead.unified.base.view.click;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import com.vivo.mobilead.model.AdRequestParams;
import com.vivo.mobilead.model.ApiConfig;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S8View;
import com.vivo.mobilead.unified.base.callback.AdClickListener;
import com.vivo.mobilead.unified.interstitial.widget.InterstitialClickBaseView;
import com.vivo.mobilead.util.AdUtils2;

import ad.util.text.StringDecoder;

public class InterstitialTouchClickView extends InterstitialClickBaseView implements View.OnClickListener, S8View {

    private String textA = StringDecoder.decode(new byte[]{-71}, 136);

    private String textC = StringDecoder.decode(new byte[]{115}, 64);

    private String textE = StringDecoder.decode(new byte[]{-79}, 132);

    /**
     * Screen coordinates of the last ACTION_UP, cut to int; both stay 0 until the first lift.
     */
    private int rawX = 0, rawY = 0;
    /**
     * The same lift point, relative to this view's top-left corner.
     */
    private int clickX = 0, clickY = 0;

    /**
     * Set only through setOnADWidgetClickListener; null means clicks build params and go nowhere.
     */
    private AdClickListener clickListener;

    public InterstitialTouchClickView(Context context) {
        super(context);
        // Registering itself is what routes the platform's click into onClick below, and it also
        // makes the view clickable.
        setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Left empty if the builder throws, so the listener always receives an object.
        AdRequestParams params = new AdRequestParams();
        try {
            params = AdRequestParams.create(rawX, rawY, clickX, clickY, false, ApiConfig.ClickScene.DEFAULT)
                    .setArea(NativeManager.getInstance().getArea(view))
                    .setJump(NativeManager.getInstance().handlerJump(view));
            AdUtils2.fillClickStatus(view, params);
        } catch (Exception ignore) {
        }
        if (null != clickListener) {
            clickListener.onAdClick(view, params);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Positions are stored before super.onTouchEvent, where View schedules the click on
        // ACTION_UP, so onClick sees this lift's coordinates; a lift at raw 540.7, 1200.2 stores
        // 540 and 1200.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            rawX = (int) event.getRawX();
            rawY = (int) event.getRawY();
            clickX = (int) event.getX();
            clickY = (int) event.getY();
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void setOnADWidgetClickListener(AdClickListener listener) {
        // Overrides the parent setter so the listener lands in clickListener, which is the only
        // field onClick reads.
        this.clickListener = listener;
    }
}
