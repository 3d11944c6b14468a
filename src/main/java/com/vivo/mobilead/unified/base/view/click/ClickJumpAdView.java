/*
 * A SplashView whose clicks are reported as AdRequestParams records. Each record holds the
 * inherited raw and local coordinates, NativeManager's jump and area for the clicked view, and the
 * click status, and is passed to the inherited listener when one is set.
 */
package com.vivo.mobilead.unified.base.view.click;

import android.content.Context;
import android.view.View;

import com.vivo.ad.view.SplashView;
import com.vivo.mobilead.model.AdRequestParams;
import com.vivo.mobilead.model.ApiConfig;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S2View;
import com.vivo.mobilead.util.AdUtils2;

import ad.util.text.StringDecryptKt;

public class ClickJumpAdView extends SplashView implements S2View {

    private String firstText = StringDecryptKt.decrypt2(new byte[]{

    }, 155);

    private String secondText = StringDecryptKt.decrypt2(new byte[]{

    }, 190);

    private String thirdText = StringDecryptKt.decrypt2(new byte[]{

    }, 250);



    public ClickJumpAdView(Context context) {
        super(context);
    }

    @Override
    public void onClick(View view) {
        // Delivered as is if create or a NativeManager call throws an Exception.
        AdRequestParams adRequestParams = new AdRequestParams();
        try {
            // If fillClickStatus throws, this assigned record reaches the listener without click
            // status. Errors that are not Exceptions are not caught and leave onClick.
            adRequestParams = AdRequestParams.create(rawX, rawY, localX, localY, true, ApiConfig.ClickSource.VIEW)
                    .setJump(NativeManager.getInstance().handlerJump(view)).setArea(NativeManager.getInstance().getArea(view));
            AdUtils2.fillClickStatus(view, adRequestParams);
        } catch (Exception e) {

        }
        if (clickListener != null) {
            clickListener.onAdClick(view, adRequestParams);
        }
    }

}
