package com.vivo.ad.view;

import android.content.Context;

/** A plain ad click area. */
public class SimpleClickView extends SimpleAdView {
    public SimpleClickView(Context context) {
        super(context);
    }
}
