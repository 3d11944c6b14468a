/*
 * A RoundedClickView that reports image taps as ad clicks. onClick builds AdRequestParams from the
 * parent's touch fields plus the jump and area that NativeManager gives for the view, adds click
 * status, and notifies widgetClickListener. Two constructors choose between a type and a float
 * scale array for the parent.
 */
package com.vivo.mobilead.unified.base.view.click;

import android.content.Context;
import android.view.View;

import com.vivo.ad.view.RoundedClickView;
import com.vivo.mobilead.model.AdRequestParams;
import com.vivo.mobilead.model.ApiConfig;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S8View;
import com.vivo.mobilead.util.AdUtils2;

import ad.util.text.StringDecoder;
import ad.util.text.StringDecryptKt;

public class ImageClickView extends RoundedClickView implements S8View {

    private String textA;

    private String textC;

    private String textE;

    /**
     * Unlike its siblings, this class sets its string fields inside each constructor, after super
     * returns, so each constructor sets its own values.
     */
    public ImageClickView(Context context, int type) {
        super(context, type);
        textA = StringDecoder.decode(new byte[]{-79}, 128);
        textC = StringDecryptKt.decrypt2(new byte[]{}, 111);
        textE = StringDecryptKt.decrypt2(new byte[]{}, 107);
    }

    @Override
    public void onClick(View view) {
        // Starting from an empty object means the listener still gets params when the builder
        // throws.
        AdRequestParams adRequestParams = new AdRequestParams();
        try {
            // Jump is set before area here; AdFrameClickView sets them in the opposite order.
            adRequestParams = AdRequestParams.create(touchRawX, touchRawY, touchX, touchY, false, ApiConfig.ClickScene.DEFAULT)
                    .setJump(NativeManager.getInstance().handlerJump(view))
                    .setArea(NativeManager.getInstance().getArea(view));
            AdUtils2.fillClickStatus(view, adRequestParams);
        } catch (Exception ignored) {

        }
        // Only Exception is caught above, so an Error from the builder or NativeManager escapes
        // and skips the listener.
        if (null != widgetClickListener) {
            widgetClickListener.onAdClick(view, adRequestParams);
        }
    }

    /**
     * scale goes directly to RoundedClickView, which interprets the array.
     */
    public ImageClickView(Context context, float[] scale) {
        super(context, scale);
        textA = StringDecoder.decode(new byte[]{36}, 21);
        textC = StringDecryptKt.decrypt2(new byte[]{}, 69);
        textE = StringDecryptKt.decrypt2(new byte[]{}, 114);
    }
}
