package com.vivo.mobilead.unified.base.vaf;

import com.vivo.ad.model.ClickInfo;
import com.vivo.advv.vaf.virtualview.core.ViewBase;

/** Hears the interactive template widgets of a reward ad: clicks, slides, widget clicks and their start. */
public interface RewardAdView {
    void onClick(ViewBase view, boolean isSum, String landingPageUrl, int rawX, int rawY, int x, int y);

    void onSlide(ViewBase view, boolean isSum, String url, int type, double distance, int rawX, int rawY, int x, int y);

    void onWidgetClick(ViewBase view, ClickInfo clickInfo, boolean isTexture);

    void onStart();
}
