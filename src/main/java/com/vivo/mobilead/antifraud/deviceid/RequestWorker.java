package com.vivo.mobilead.antifraud.deviceid;

import com.vivo.mobilead.antifraud.VivoAntiFraud;

/** Hands a caller the device id off the main thread; a forced request asks the server again first. */
final class RequestWorker implements Runnable {
    private final DeviceIdProvider provider;
    private final boolean forced;
    private final VivoAntiFraud.IDeviceIdCallback callback;

    RequestWorker(DeviceIdProvider provider, boolean forced, VivoAntiFraud.IDeviceIdCallback callback) {
        this.provider = provider;
        this.forced = forced;
        this.callback = callback;
    }

    @Override
    public void run() {
        if (forced) {
            provider.startPolling();
        }
        if (callback != null) {
            callback.onResult(provider.getDeviceId());
        }
    }
}
