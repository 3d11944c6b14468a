package com.vivo.mobilead.unified.interstitial.widget;

import android.content.Context;
import android.widget.FrameLayout;

import com.vivo.mobilead.unified.base.callback.AdWidgetClickable;

/** A widget on an interstitial ad that hands its clicks to an AdClickListener. */
public abstract class InterstitialWidgetView extends FrameLayout implements AdWidgetClickable {
    public InterstitialWidgetView(Context context) {
        super(context);
    }
}
