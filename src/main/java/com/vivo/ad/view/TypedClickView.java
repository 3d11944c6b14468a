package com.vivo.ad.view;

import android.content.Context;

/** A click area made for one kind of ad view. */
public abstract class TypedClickView extends AdClickView {
    protected final int type;

    public TypedClickView(Context context, int type) {
        super(context);
        this.type = type;
    }
}
