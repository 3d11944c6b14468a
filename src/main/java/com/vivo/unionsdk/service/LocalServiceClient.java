package com.vivo.unionsdk.service;

import android.content.Context;
import android.os.Handler;

/**
 * The strategy when no game service of a usable version is installed: nothing to bind, so it tells its listener that
 * the service is out of reach (state 4), and the SDK falls back to its own pages.
 */
public class LocalServiceClient extends ServiceClient {
    public LocalServiceClient(Context context, String appId, int mode, StateListener callback) {
        super(context, appId, mode, callback);
    }

    @Override
    public void init() {
        new Handler(context.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onStateChanged(4);
            }
        });
    }
}
