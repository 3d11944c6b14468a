package com.vivo.ad.callback;

/** Told how opening an ad's deep link went. */
public interface DeepLinkCallback {
    void setStatus(int status, String message);

    void onSuccess();
}
