package com.vivo.mobilead.unified.base;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.vivo.mobilead.listener.AdStateListener;
import com.vivo.mobilead.unified.UnifiedAdWrapper;
import com.vivo.mobilead.unified.base.codes.CodeMessages;

/** The SDK side of one public ad object: it requests the ad and hands the outcome to the subclass. */
public abstract class BaseAdWrapper extends UnifiedAdWrapper {
    protected final Context context;
    protected final AdParams adParams;
    protected AdStateListener adStateListener;
    protected final Handler mainHandler = new Handler(Looper.getMainLooper());

    protected BaseAdWrapper(Context context, AdParams adParams) {
        this.context = context;
        this.adParams = adParams;
    }

    public void setAdStateListener(AdStateListener listener) {
        this.adStateListener = listener;
    }

    /** The ad type the request asks the ad server for. */
    protected abstract int getAdType();

    /** The request's outcome, on the main thread. */
    protected abstract void onAdFailed(VivoAdError error);

    /**
     * Asks for the ad. The ad request (request.AdLoadTask with EncryptedRequest and DeviceParams) is not
     * in the build yet, so for now the load ends at once on the SDK's "no ad" error (40218).
     */
    public void loadAd() {
        final VivoAdError error = new VivoAdError(40218, CodeMessages.getMessage(40218));
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!destroyed) {
                    onAdFailed(error);
                }
            }
        });
    }
}
