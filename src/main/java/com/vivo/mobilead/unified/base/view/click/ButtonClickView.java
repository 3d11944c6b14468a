/*
 * Reports a tap on a TrackedClickLayout as an ad click. onClick builds AdRequestParams from the
 * touch positions the parent recorded, attaches the clicked view, and lets AdUtils2 add
 * click-status data before passing the result to widgetClickListener.
 */
package com.vivo.mobilead.unified.base.view.click;

import android.content.Context;
import android.view.View;

import com.vivo.ad.view.TrackedClickLayout;
import com.vivo.mobilead.model.AdRequestParams;
import com.vivo.mobilead.model.ApiConfig;
import com.vivo.mobilead.nnative.viewcallback.S8View;
import com.vivo.mobilead.util.AdUtils2;

import ad.util.text.StringDecoder;
import ad.util.text.StringDecryptKt;

public class ButtonClickView extends TrackedClickLayout implements S8View {

    private String textA = StringDecoder.decode(new byte[]{-120}, 185);

    private String textC = StringDecryptKt.decrypt2(new byte[]{}, 65);

    private String textE = StringDecryptKt.decrypt2(new byte[]{}, 190);

    public ButtonClickView(Context context) {
        super(context);
    }

    @Override
    public void onClick(View view) {
        AdRequestParams adRequestParams = AdRequestParams.create(touchRawX, touchRawY, touchX, touchY, false, ApiConfig.ClickScene.DEFAULT)
                .withView(view);
        // This call sits outside any try block, so an exception here leaves onClick and the
        // listener is never reached.
        AdUtils2.fillClickStatus(view, adRequestParams);
        // With no listener set, the params are still built and then discarded.
        if (null != widgetClickListener) {
            widgetClickListener.onAdClick(view, adRequestParams);
        }
    }
}
