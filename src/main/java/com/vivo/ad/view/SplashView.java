/*
 * Base for splash-ad click areas, adding only constructors to AdClickView's touch tracking and
 * click wiring.
 */
package com.vivo.ad.view;

import android.content.Context;
import android.util.AttributeSet;

/** A splash ad's click area. */
public abstract class SplashView extends AdClickView {
    public SplashView(Context context) {
        super(context);
    }

    public SplashView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
