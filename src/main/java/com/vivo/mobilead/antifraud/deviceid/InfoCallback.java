package com.vivo.mobilead.antifraud.deviceid;

/** Handed the collected information, as text. */
public interface InfoCallback {
    void onInfo(String info);
}
