package com.vivo.mobilead.util;

import com.vivo.ad.model.AdError;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import ad.util.text.StringDecoder;
import ad.util.text.StringDecryptKt;

public final class TimedAdRequest extends SafeRunnable {
    public final com.vivo.ad.model.b adModel;
    public final String url;
    public final com.vivo.mobilead.h.n listener;
    public final long timeoutMillis;
    private boolean callbackSent = false;

    public TimedAdRequest(com.vivo.ad.model.b adModel, String url, com.vivo.mobilead.h.n listener, long timeoutMillis) {
        this.adModel = adModel;
        this.url = url;
        this.listener = listener;
        this.timeoutMillis = timeoutMillis;
    }

    public static boolean isCallbackSent(TimedAdRequest request) {
        return request.callbackSent;
    }

    @Override
    public void safelyRun() {
        com.vivo.ad.model.b model = this.adModel;
        String appId = model != null ? model.e() : "";
        Future future = ThreadUtil.submit(new com.vivo.mobilead.h.r(appId, this.url, new TimedAdRequestCallback(this)));

        try {
            future.get(this.timeoutMillis, TimeUnit.MILLISECONDS);
        } catch (Exception e) {
            Logger.logDebug(StringDecryptKt.decrypt(new byte[]{}, 197), StringDecryptKt.decrypt(new byte[]{}, 45));
            if (!this.callbackSent) {
                this.callbackSent = true;
                TaskExecutor.getInstance().execute(new SafeRunnable() {
                    @Override
                    public void safelyRun() {
                        int[] weights = null;
                        String extraText = "";

                        com.vivo.ad.model.b model = TimedAdRequest.this.adModel;
                        String targetUrl = "";
                        if (model != null) {
                            targetUrl = model.T();
                            extraText = TimedAdRequest.this.adModel.e0();
                            weights = TimedAdRequest.this.adModel.X();
                        }

                        AdError error = new AdError(402110, StringDecoder.decode(new byte[]{}, 25), targetUrl, extraText, weights);
                        TimedAdRequest.this.listener.a(error);
                    }
                });
            }
        }

    }

    public static boolean setCallbackSent(TimedAdRequest request, boolean sent) {
        request.callbackSent = sent;
        return sent;
    }

}
