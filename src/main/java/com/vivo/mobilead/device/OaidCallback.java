package com.vivo.mobilead.device;

/** The outcome of an OAID request. */
public interface OaidCallback {
    void onSuccess(String oaid);

    void onFailure(Exception e);
}
