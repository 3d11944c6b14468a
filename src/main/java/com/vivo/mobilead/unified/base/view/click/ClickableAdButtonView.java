/*
 * Converts a tap on this TrackedClickLayout into an ad click event. The touch coordinates kept by
 * the parent go into AdRequestParams with the default click scene and the tapped view, AdUtils2
 * fills in click status, and widgetClickListener receives the result if one is registered.
 */
package com.vivo.mobilead.unified.base.view.click;

import android.content.Context;
import android.view.View;

import com.vivo.ad.view.TrackedClickLayout;
import com.vivo.mobilead.model.AdRequestParams;
import com.vivo.mobilead.model.ApiConfig;
import com.vivo.mobilead.nnative.viewcallback.S7View;
import com.vivo.mobilead.util.AdUtils2;

import ad.util.text.StringDecoder;

public class ClickableAdButtonView extends TrackedClickLayout implements S7View {

    private String textD = StringDecoder.decode(new byte[]{71}, 115);

    private String textE = StringDecoder.decode(new byte[]{-121}, 178);

    private String textA = StringDecoder.decode(new byte[]{-65}, 142);

    public ClickableAdButtonView(Context context) {
        super(context);
    }

    @Override
    public void onClick(View view) {
        // false is passed as the fifth argument here, where AdFrameClickView passes true.
        AdRequestParams adRequestParams = AdRequestParams.create(touchRawX, touchRawY, touchX, touchY, false, ApiConfig.ClickScene.DEFAULT)
                .withView(view);
        AdUtils2.fillClickStatus(view, adRequestParams);
        // The null check comes after the work, so building and status filling happen even when
        // nobody listens.
        if (null != widgetClickListener) {
            widgetClickListener.onAdClick(view, adRequestParams);
        }
    }
}
