package com.vivo.ad.view;

import android.content.Context;

/** An ad row of texts and links whose own clicks count as ad clicks. */
public abstract class TrackedClickLayout extends AdBaseView {
    public TrackedClickLayout(Context context) {
        super(context);
    }
}
