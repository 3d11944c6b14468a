package com.vivo.mobilead.unified.base.view.floatlayer;

import android.view.View;
import android.view.ViewGroup;

import com.vivo.ad.ending.card.EndingCard;

/**
 * The once-a-second tick of the ending card's float layers: on the main thread it asks the float layer view for the
 * layer due at this second and shows it in the float layer view (which pauses and resumes the ending card itself).
 */
public class TickTask implements Runnable {
    private final FloatLayerView floatLayerView;
    private final View view;
    private final boolean checkInstance;

    public TickTask(FloatLayerView floatLayerView, View view, boolean checkInstance, EndingCard endingCard) {
        this.floatLayerView = floatLayerView;
        this.view = view;
        this.checkInstance = checkInstance;
    }

    @Override
    public void run() {
        final long seconds = floatLayerView.tickCount++;
        floatLayerView.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                View layer = floatLayerView.getLayerView(seconds, floatLayerView.floatType, view, checkInstance);
                if (layer != null && layer.getParent() == null) {
                    floatLayerView.addView(layer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT));
                }
            }
        });
    }
}
