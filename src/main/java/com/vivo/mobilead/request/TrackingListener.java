package com.vivo.mobilead.request;

import com.vivo.ad.model.AdError;

/** The outcome of hitting a tracking URL. */
public interface TrackingListener {
    void onSuccess();

    void onFailure(AdError error);
}
