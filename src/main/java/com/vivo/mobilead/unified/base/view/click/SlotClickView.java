/*
 * A TrackedClickView that reports taps on an ad slot as clicks. onClick combines the parent's
 * touch coordinates with NativeManager's jump and area for the view, adds click status through
 * AdUtils2, and passes the result to widgetClickListener when one is set.
 */
package com.vivo.mobilead.unified.base.view.click;

import android.content.Context;
import android.view.View;

import com.vivo.ad.view.TrackedClickView;
import com.vivo.mobilead.model.AdRequestParams;
import com.vivo.mobilead.model.ApiConfig;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S3View;
import com.vivo.mobilead.util.AdUtils2;

import ad.util.text.StringDecoder;
import ad.util.text.StringDecryptKt;

public class SlotClickView extends TrackedClickView implements S3View {

    private String textC = StringDecoder.decode(new byte[]{117}, 70);

    private String textD = StringDecryptKt.decrypt2(new byte[]{}, 121);

    private String textE = StringDecryptKt.decrypt2(new byte[]{}, 36);

    public SlotClickView(Context context, int type) {
        super(context, type);
    }

    @Override
    public void onClick(View view) {
        // An empty instance is used as the fallback if building fails.
        AdRequestParams adRequestParams = new AdRequestParams();
        try {
            // The whole chain and the status fill are guarded by a Throwable catch, so even Errors
            // are swallowed and the listener is still called.
            adRequestParams = AdRequestParams.create(touchRawX, touchRawY, touchX, touchY, false, ApiConfig.ClickScene.DEFAULT)
                    .setJump(NativeManager.getInstance().handlerJump(view))
                    .setArea(NativeManager.getInstance().getArea(view));
            AdUtils2.fillClickStatus(view, adRequestParams);
        } catch (Throwable ignored) {

        }
        // The listener may thus receive the empty object, the built one, or one that
        // fillClickStatus filled only partway.
        if (null != widgetClickListener) {
            widgetClickListener.onAdClick(view, adRequestParams);
        }
    }
}
