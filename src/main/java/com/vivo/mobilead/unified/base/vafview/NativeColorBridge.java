package com.vivo.mobilead.unified.base.vafview;

import android.content.Context;
import android.view.View;

/** The Android view of AdColorView: a block of one colour at an opacity. */
public class NativeColorBridge extends View {
    public NativeColorBridge(Context context) {
        super(context);
    }

    public void setColor(int color) {
        setBackgroundColor(color);
    }

    public void setOpacity(float opacity) {
        setAlpha(opacity);
    }
}
