/*
 * Turns a click on this ad template view into an AdRequestParams record and hands it to the
 * inherited click listener. onClick first refreshes the click state. It then builds the record
 * from the inherited raw and local touch coordinates, the jump and area that NativeManager reports
 * for the clicked view, and the click status from AdUtils2.fillClickStatus. When no listener is
 * set, nothing happens at all.
 */
package com.vivo.mobilead.unified.base.view.click;

import android.content.Context;
import android.view.View;

import com.vivo.mobilead.model.AdRequestParams;
import com.vivo.mobilead.model.ApiConfig;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S9View;
import com.vivo.mobilead.unified.base.view.AdTemplateView;
import com.vivo.mobilead.util.AdUtils2;

import ad.util.text.StringDecoder;

public class AdSpotClickSubView extends AdTemplateView implements S9View {

    private String firstText = StringDecoder.decrypt2(new byte[]{
            (byte) -99
    }, 175);

    private String secondText = StringDecoder.decrypt2(new byte[]{
            (byte) 14
    }, 58);

    private String thirdText = StringDecoder.decrypt2(new byte[]{
            (byte) 32
    }, 21);



    public AdSpotClickSubView(Context context) {
        super(context);
    }

    @Override
    public void onClick(View v) {
        if (clickListener != null) {
            // Runs only when a listener exists and before the record is built, so a click with no
            // listener leaves the click state untouched.
            updateClickState(clickState);
            // Fallback record: if create or a NativeManager call throws, the listener still
            // receives this empty object.
            AdRequestParams adRequestParams = new AdRequestParams();
            try {
                // Both ratios are fixed at -1.0 rather than computed. If fillClickStatus below
                // throws, this assignment has already happened, so the listener gets the built
                // record without click status.
                adRequestParams = AdRequestParams.create(rawX, rawY, localX, localY, true, ApiConfig.ClickSource.VIEW)
                        .setRatioX(-1.0).setRatioY(-1.0)
                        .setJump(NativeManager.getInstance().handlerJump(v)).setArea(NativeManager.getInstance().getArea(v));
                AdUtils2.fillClickStatus(v, adRequestParams);
            } catch (Throwable throwable) {

            }
            clickListener.onAdClick(v, adRequestParams);
        }
    }

}
