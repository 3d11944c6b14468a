/*
 * Passes a tracking outcome, success or failure, to a TimedAdRequest's listener on the main
 * thread. The request's callback-sent flag, which other code may also set, lets only the first
 * outcome through; later ones return at once.
 */
package com.vivo.mobilead.util;

import app.activity.tracking.MainThread;
import com.vivo.ad.model.AdError;
import com.vivo.mobilead.request.TrackingListener;
import com.vivo.mobilead.util.thread.SafeRunnable;

/** Hands a {@link TimedAdRequest}'s outcome to its listener on the main thread, once, unless it timed out first. */
public class TimedAdRequestCallback implements TrackingListener {
    private final TimedAdRequest request;

    public TimedAdRequestCallback(TimedAdRequest request) {
        this.request = request;
    }

    @Override
    public void onSuccess() {
        // If the flag is already set, by an earlier outcome or by any other code that sets it,
        // nothing is delivered.
        if (TimedAdRequest.isCallbackSent(request)) {
            return;
        }
        // The flag is set before the listener is handed over, so a second outcome that arrives in
        // the meantime is dropped.
        TimedAdRequest.setCallbackSent(request, true);
        MainThread.runOrPost(new SafeRunnable() {
            @Override
            public void safelyRun() {
                request.listener.onSuccess();
            }
        });
    }

    @Override
    public void onFailure(final AdError error) {
        if (TimedAdRequest.isCallbackSent(request)) {
            return;
        }
        TimedAdRequest.setCallbackSent(request, true);
        MainThread.runOrPost(new SafeRunnable() {
            @Override
            public void safelyRun() {
                request.listener.onFailure(error);
            }
        });
    }
}
