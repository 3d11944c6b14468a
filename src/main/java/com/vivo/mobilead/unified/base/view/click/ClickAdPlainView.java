/*
 * Builds a click record for a TypedClickView whose type is fixed at construction and passes it to
 * the inherited listener. The record holds the inherited coordinates, NativeManager's jump and
 * area, and the click status. No ratios are set, and the fifth create argument is false where the
 * AdSpot views pass true.
 */
package com.vivo.mobilead.unified.base.view.click;

import android.content.Context;
import android.view.View;

import com.vivo.ad.view.TypedClickView;
import com.vivo.mobilead.model.AdRequestParams;
import com.vivo.mobilead.model.ApiConfig;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S9View;
import com.vivo.mobilead.util.AdUtils2;

import ad.util.text.StringDecoder;
import ad.util.text.StringDecryptKt;

public class ClickAdPlainView extends TypedClickView implements S9View {

    private String firstText = StringDecryptKt.decrypt2(new byte[]{

    }, 141);

    private String secondText = StringDecoder.decrypt2(new byte[]{
            (byte) 82
    }, 102);

    private String thirdText = StringDecryptKt.decrypt2(new byte[]{

    }, 49);



    public ClickAdPlainView(Context context, int type) {
        super(context, type);
    }


    @Override
    public void onClick(View view) {
        // The record is built even when no listener is set; only delivery is skipped.
        AdRequestParams adRequestParams = new AdRequestParams();
        // Only Exception is caught, so an Error thrown while building leaves onClick. On an
        // Exception, the empty record from the line above is delivered.
        try {
            adRequestParams = AdRequestParams.create(rawX, rawY, localX, localY, false, ApiConfig.ClickSource.VIEW)
                    .setJump(NativeManager.getInstance().handlerJump(view)).setArea(NativeManager.getInstance().getArea(view));
            AdUtils2.fillClickStatus(view, adRequestParams);
        } catch (Exception e) {

        }
        if (clickListener != null) {
            clickListener.onAdClick(view, adRequestParams);
        }
    }

}
