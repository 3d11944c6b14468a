/*
 * A TypedClickView variant that reports clicks as AdRequestParams records. Each record holds the
 * inherited coordinates, false as the fifth create argument, NativeManager's jump and area, and
 * the click status. It matches ClickAdPlainView except that its catch takes any Throwable, so even
 * an Error while building does not stop delivery.
 */
package com.vivo.mobilead.unified.base.view.click;

import android.content.Context;
import android.view.View;

import com.vivo.ad.view.TypedClickView;
import com.vivo.mobilead.model.AdRequestParams;
import com.vivo.mobilead.model.ApiConfig;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S1View;
import com.vivo.mobilead.util.AdUtils2;

import ad.util.text.StringDecoder;
import ad.util.text.StringDecryptKt;

public class ClickThrowableAdView extends TypedClickView implements S1View {

    private String firstText = StringDecoder.decrypt2(new byte[]{
            (byte) 45
    }, 28);

    private String secondText = StringDecoder.decrypt2(new byte[]{
            (byte) 24
    }, 42);

    private String thirdText = StringDecryptKt.decrypt2(new byte[]{

    }, 164);


    public ClickThrowableAdView(Context context, int type) {
        super(context, type);
    }


    @Override
    public void onClick(View view) {
        // Sent to the listener when create or a NativeManager call throws.
        AdRequestParams adRequestParams = new AdRequestParams();
        try {
            adRequestParams = AdRequestParams.create(rawX, rawY, localX, localY, false, ApiConfig.ClickSource.VIEW)
                    .setJump(NativeManager.getInstance().handlerJump(view)).setArea(NativeManager.getInstance().getArea(view));
            AdUtils2.fillClickStatus(view, adRequestParams);
        } catch (Throwable throwable) {

        }
        // Checked after building, so without a listener the record is built and then dropped.
        if (clickListener != null) {
            clickListener.onAdClick(view, adRequestParams);
        }
    }
}
