package com.vivo.mobilead.unified.base.view.overlay;

import com.vivo.mobilead.model.ApiConfig;

/** Hears an end-card page: loaded or failed, clicked, closed. */
public interface WebCallback {
    void onLoadFailed(String result);

    void onLoadSuccess();

    void onClick(int actionType, boolean isMaterialType, ApiConfig.ClickSource clickSource);

    void onClose();
}
