/*
 * An InterstitialClickBaseView that reports taps as ad clicks. It turns the inherited touch
 * coordinates into AdRequestParams with the default scene and the tapped view, asks AdUtils2 to
 * add click status, and hands the result to widgetClickListener from the parent, if one is set.
 */
package com.vivo.mobilead.unified.base.view.click;

import android.content.Context;
import android.view.View;

import com.vivo.mobilead.model.AdRequestParams;
import com.vivo.mobilead.model.ApiConfig;
import com.vivo.mobilead.nnative.viewcallback.S7View;
import com.vivo.mobilead.unified.interstitial.widget.InterstitialClickBaseView;
import com.vivo.mobilead.util.AdUtils2;

import ad.util.text.StringDecryptKt;

public class InterstitialClickView extends InterstitialClickBaseView implements S7View {

    private String textA = StringDecryptKt.decrypt2(new byte[]{}, 130);

    private String textD = StringDecryptKt.decrypt2(new byte[]{}, 218);

    private String textE = StringDecryptKt.decrypt2(new byte[]{}, 37);

    public InterstitialClickView(Context context) {
        super(context);
    }

    @Override
    public void onClick(View view) {
        // Nothing catches failures here, so an exception stops onClick before the listener runs.
        AdRequestParams adRequestParams = AdRequestParams.create(touchRawX, touchRawY, touchX, touchY, false, ApiConfig.ClickScene.DEFAULT)
                .withView(view);
        AdUtils2.fillClickStatus(view, adRequestParams);
        // A missing listener makes the click a no-op after the params are built.
        if (null != widgetClickListener) {
            widgetClickListener.onAdClick(view, adRequestParams);
        }
    }
}
