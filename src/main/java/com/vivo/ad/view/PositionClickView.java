package com.vivo.ad.view;

import android.content.Context;

/** A click area whose clicks report the clicked view's id and name. */
public abstract class PositionClickView extends AdClickView {
    public PositionClickView(Context context) {
        super(context);
    }
}
