/*
 * Shared base for service strategies: keeps the context, appId, mode and listener for subclasses.
 * Of these, only mode can be reassigned, and release does nothing unless overridden.
 */
package com.vivo.unionsdk.service;

import android.content.Context;

public abstract class ServiceClient implements ServiceStrategy {
    protected final Context context;
    protected final String appId;
    protected int mode;
    protected final StateListener callback;

    public ServiceClient(Context context, String appId, int mode, StateListener callback) {
        this.context = context;
        this.appId = appId;
        this.mode = mode;
        this.callback = callback;
    }

    @Override
    public void release() {
    }
}
