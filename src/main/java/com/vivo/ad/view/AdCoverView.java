/*
 * Cover image of an ad, cropped to fill its view, whose clicks go to the listener given through
 * setOnADWidgetClickListener.
 */
package com.vivo.ad.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.vivo.mobilead.model.AdRequestParams;
import com.vivo.mobilead.unified.base.callback.AdClickListener;

/** An ad's cover image; a click on it goes to the ad's click listener. */
public class AdCoverView extends ImageView {
    private AdClickListener clickListener;

    public AdCoverView(Context context) {
        super(context);
        // CENTER_CROP fills the whole view and cuts off the image's overflowing sides.
        setScaleType(ScaleType.CENTER_CROP);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without a listener the click does nothing; with one, the listener gets fresh
                // request params, since no touch position is kept here.
                if (clickListener != null) {
                    clickListener.onAdClick(view, new AdRequestParams());
                }
            }
        });
    }

    public void setOnADWidgetClickListener(AdClickListener listener) {
        this.clickListener = listener;
    }
}
