package com.vivo.mobilead.unified.base.view.floatlayer;

import android.view.View;

/** Follows a float layer's motion: the user's swipe starts and ends on the layer, then the layer's run completes. */
public interface FloatLayerSpeedupListener {
    void onStart(View view);

    void onEnd(View view);

    void onComplete();
}
