package com.vivo.mobilead.unified.base.view.overlay;

import com.vivo.mobilead.model.ApiConfig;

/** Told what the ad's H5 page does: a second passed while it shows, loaded, failed to load, its download button tapped. */
public interface WebCallback {
    void onTick();

    void onPageLoaded(String url);

    void onLoadError();

    void onDownloadClick(int downloadState, boolean downloadEnabled, ApiConfig.RequestType requestType);
}
