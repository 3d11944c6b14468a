package com.vivo.mobilead.unified.base.view;

import android.content.Context;

/** A card panel that goes away by itself after its show time (seconds) and lets the video go on (502). */
public class TimedPanel extends CardPanel {
    private final long panelShowTime;
    private long showTime;
    private final Runnable timeout = () -> {
        if (isShowing()) {
            dispatchAction(502, null);
        }
    };

    public TimedPanel(Context context, long panelShowTime) {
        super(context);
        this.panelShowTime = panelShowTime;
    }

    /** The time the ad was shown: the panel's time counts from there. */
    public void setShowTime(long showTime) {
        this.showTime = showTime;
    }

    @Override
    public void show() {
        super.show();
        long shownFor = showTime > 0 ? System.currentTimeMillis() - showTime : 0L;
        titleView.postDelayed(timeout, Math.max(0L, panelShowTime * 1000L - shownFor));
    }

    @Override
    public void dismiss() {
        titleView.removeCallbacks(timeout);
        super.dismiss();
    }
}
