/*
 * Turns a click into an AdRequestParams record built from the base view's touchRawX, touchRawY,
 * touchX and touchY. The record is attached to the clicked view with withView, gets its click
 * status filled, and goes to widgetClickListener if one is set.
 */
package com.vivo.mobilead.unified.base.view.click;

import android.content.Context;
import android.view.View;

import com.vivo.ad.view.AdBaseView;
import com.vivo.mobilead.model.AdRequestParams;
import com.vivo.mobilead.model.ApiConfig;
import com.vivo.mobilead.nnative.viewcallback.S1View;
import com.vivo.mobilead.util.AdUtils2;

import ad.util.text.StringDecryptKt;

public class ClickAdView extends AdBaseView implements S1View {

    private String firstText = StringDecryptKt.decrypt2(new byte[]{

    }, 105);

    private String secondText = StringDecryptKt.decrypt2(new byte[]{

    }, 79);

    private String thirdText = StringDecryptKt.decrypt2(new byte[]{

    }, 250);



    public ClickAdView(Context context) {
        super(context);
    }

    @Override
    public void onClick(View view) {
        // Not wrapped in try, so an exception from create or fillClickStatus leaves onClick and
        // the listener is not called.
        AdRequestParams adRequestParams = AdRequestParams.create(touchRawX, touchRawY, touchX, touchY, false, ApiConfig.ClickSource.VIEW)
                .withView(view);
        AdUtils2.fillClickStatus(view, adRequestParams);
        // The record is built first, so a missing listener only drops delivery.
        if (widgetClickListener != null) {
            widgetClickListener.onAdClick(view, adRequestParams);
        }
    }

}
