/*
 * Runnable that sends one tracking request for an ad and waits up to a caller-given timeout for
 * it. The TrackingTask is given a TimedAdRequestCallback built on this object. The callbackSent
 * flag, reachable through the static accessors, records whether the listener has already been
 * told. On timeout or error, if nothing was sent yet, a 402110 failure is posted to the listener
 * on the main thread.
 */
package com.vivo.mobilead.util;

import app.activity.tracking.MainThread;
import com.vivo.ad.model.AdError;
import com.vivo.ad.model.AdModel;
import com.vivo.mobilead.request.TrackingListener;
import com.vivo.mobilead.request.TrackingTask;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import ad.util.text.StringDecoder;
import ad.util.text.StringDecryptKt;

public final class TimedAdRequest extends SafeRunnable {
    public final AdModel adModel;
    public final String url;
    public final TrackingListener listener;
    public final long timeoutMillis;
    /**
     * Marks that a result has reached the listener. It is a plain field, read and written both
     * here and through the static helpers, with no synchronization.
     */
    private boolean callbackSent = false;

    public TimedAdRequest(AdModel adModel, String url, TrackingListener listener, long timeoutMillis) {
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
        AdModel model = this.adModel;
        // A null model sends an empty app ID instead of failing.
        String appId = model != null ? model.getAppId() : "";
        Future future = ThreadUtil.submit(new TrackingTask(appId, this.url, new TimedAdRequestCallback(this)));

        try {
            // The returned value is discarded; only the exceptional path is handled here.
            future.get(this.timeoutMillis, TimeUnit.MILLISECONDS);
        } catch (Exception e) {
            Logger.logDebug(StringDecryptKt.decrypt(new byte[]{}, 197), StringDecryptKt.decrypt(new byte[]{}, 45));
            // The flag is set before posting, so a later check of it sees that a report is already
            // under way.
            if (!this.callbackSent) {
                this.callbackSent = true;
                MainThread.runOrPost(new SafeRunnable() {
                    @Override
                    public void safelyRun() {
                        int[] weights = null;
                        String extraText = "";

                        AdModel model = TimedAdRequest.this.adModel;
                        String targetUrl = "";
                        // Without a model, the error carries empty strings and null weights.
                        if (model != null) {
                            targetUrl = model.getRequestId();
                            extraText = TimedAdRequest.this.adModel.getToken();
                            weights = TimedAdRequest.this.adModel.getWeights();
                        }

                        AdError error = new AdError(402110, StringDecoder.decode(new byte[]{}, 25), targetUrl, extraText, weights);
                        TimedAdRequest.this.listener.onFailure(error);
                    }
                });
            }
        }

    }

    /**
     * Sets the flag and returns the value it was given, so the call can be used inside an
     * expression.
     */
    public static boolean setCallbackSent(TimedAdRequest request, boolean sent) {
        request.callbackSent = sent;
        return sent;
    }

}
