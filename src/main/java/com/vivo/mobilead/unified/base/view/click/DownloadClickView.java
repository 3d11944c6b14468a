/*
 * A TrackedClickView that reports taps on a download control. onClick uses the inherited touch
 * fields, wraps them in AdRequestParams with the view attached, has AdUtils2 record click status,
 * and forwards everything to widgetClickListener when one is set.
 */
package com.vivo.mobilead.unified.base.view.click;

import android.content.Context;
import android.view.View;

import com.vivo.ad.view.TrackedClickView;
import com.vivo.mobilead.model.AdRequestParams;
import com.vivo.mobilead.model.ApiConfig;
import com.vivo.mobilead.nnative.viewcallback.S7View;
import com.vivo.mobilead.util.AdUtils2;

import ad.util.text.StringDecryptKt;
import ad.util.text.StringDecoder;

public class DownloadClickView extends TrackedClickView implements S7View {

    private String textA = StringDecryptKt.decrypt2(new byte[]{}, 220);

    private String textD = StringDecoder.decode(new byte[]{24}, 44);

    private String textE = StringDecryptKt.decrypt2(new byte[]{}, 15);

    /**
     * type goes unchanged to TrackedClickView, which decides what it controls.
     */
    public DownloadClickView(Context context, int type) {
        super(context, type);
    }

    @Override
    public void onClick(View view) {
        // No try block guards this chain, so a failure in create, withView or fillClickStatus
        // propagates to the caller and no click is reported.
        AdRequestParams adRequestParams = AdRequestParams.create(touchRawX, touchRawY, touchX, touchY, false, ApiConfig.ClickScene.DEFAULT)
                .withView(view);
        AdUtils2.fillClickStatus(view, adRequestParams);
        if (null != widgetClickListener) {
            widgetClickListener.onAdClick(view, adRequestParams);
        }
    }
}
