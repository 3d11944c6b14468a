package com.vivo.mobilead.request;

import com.vivo.mobilead.model.AdConfig;

/** The outcome of an SDK config request. */
public interface ResponseListener {
    void onSuccess(AdConfig config);

    void onFailure(int code, String msg);
}
