package com.vivo.mobilead.unified.base.callback;

/** An ad view that hands its clicks to an AdClickListener. */
public interface AdWidgetClickable {
    void setOnADWidgetClickListener(AdClickListener listener);
}
