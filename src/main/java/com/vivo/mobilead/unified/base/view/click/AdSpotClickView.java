/*
 * Reports a click on this AdClickView subclass to its inherited click listener as an
 * AdRequestParams record. The record carries the inherited raw and local coordinates, ratios fixed
 * at -1.0, NativeManager's jump and area for the view, and the click status. Unlike
 * AdSpotClickSubView, it changes no click state first.
 */
package com.vivo.mobilead.unified.base.view.click;

import android.content.Context;
import android.view.View;

import com.vivo.ad.view.AdClickView;
import com.vivo.mobilead.model.AdRequestParams;
import com.vivo.mobilead.model.ApiConfig;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S9View;
import com.vivo.mobilead.util.AdUtils2;

import ad.util.text.StringDecoder;
import ad.util.text.StringDecryptKt;

public class AdSpotClickView extends AdClickView implements S9View {

    private String firstText = StringDecoder.decrypt2(new byte[]{
            (byte) 107
    }, 89);

    private String secondText = StringDecryptKt.decrypt2(new byte[]{

    }, 215);

    private String thirdText = StringDecoder.decrypt2(new byte[]{
            (byte) -100
    }, 169);



    public AdSpotClickView(Context context) {
        super(context);
    }

    /**
     * 点击事件
     */
    @Override
    public void onClick(View v) {
        // With no listener, no record is built and nothing else runs.
        if (clickListener != null) {

            // Stays the delivered value when create or a NativeManager call throws; the empty
            // catch swallows any Throwable.
            AdRequestParams adRequestParams = new AdRequestParams();
            try {
                adRequestParams = AdRequestParams.create(rawX, rawY, localX, localY, true, ApiConfig.ClickSource.VIEW)
                        .setRatioX(-1.0).setRatioY(-1.0)
                        .setJump(NativeManager.getInstance().handlerJump(v)).setArea(NativeManager.getInstance().getArea(v));
                // A failure here still leaves the fully built record from the line above to be
                // delivered.
                AdUtils2.fillClickStatus(v, adRequestParams);
            } catch (Throwable throwable) {

            }
            clickListener.onAdClick(v, adRequestParams);
        }
    }
}
