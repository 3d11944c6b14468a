package com.vivo.mobilead.unified.base.view.overlay;

import com.vivo.mobilead.model.ApiConfig;

/**
 * Hears an ad page: the end card's (loaded or failed, clicked, closed) and the H5 page's (a second passed
 * while it shows, loaded, failed to load, its download button tapped), which a listener may leave unheard.
 */
public interface WebCallback {
    void onLoadFailed(String result);

    void onLoadSuccess();

    void onClick(int actionType, boolean isMaterialType, ApiConfig.ClickSource clickSource);

    void onClose();

    default void onTick() {
    }

    default void onPageLoaded(String url) {
    }

    default void onLoadError() {
    }

    default void onDownloadClick(int downloadState, boolean downloadEnabled, ApiConfig.RequestType requestType) {
    }
}
