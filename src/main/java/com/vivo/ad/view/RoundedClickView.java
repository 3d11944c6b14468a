package com.vivo.ad.view;

import android.content.Context;

/** A rounded ad image or text button; its corner radius is given, or the first of the given radii. */
public abstract class RoundedClickView extends TrackedClickView {
    public RoundedClickView(Context context, int cornerRadius) {
        super(context, cornerRadius);
    }

    public RoundedClickView(Context context, float[] radii) {
        super(context, radii == null || radii.length == 0 ? 0 : (int) radii[0]);
    }
}
