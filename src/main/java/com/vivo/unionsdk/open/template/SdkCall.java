/*
 * Builds a named request fluently: newCall sets the name, and withContext and setCallback fill
 * optional fields and return the same object. call then hands that object to the proxy client's
 * doCall.
 */
package com.vivo.unionsdk.open.template;

import android.content.Context;

import com.vivo.unionsdk.client2.SdkInitializer;

/** A named call to the client ({@code ISdkClient.doCall}) whose answer comes back as a map. */
public class SdkCall {
    private final String call;
    private Context context;
    private SdkCallback callback;

    private SdkCall(String call) {
        this.call = call;
    }

    public static SdkCall newCall(String call) {
        return new SdkCall(call);
    }

    public SdkCall withContext(Context context) {
        this.context = context;
        return this;
    }

    public SdkCall setCallback(SdkCallback callback) {
        this.callback = callback;
        return this;
    }

    /**
     * Context and callback are not checked here, so either may still be null when the client
     * receives the call.
     */
    public void call() {
        SdkInitializer.getInstance().getProxyClient().doCall(this);
    }

    public String getCall() {
        return call;
    }

    public Context getContext() {
        return context;
    }

    public SdkCallback getCallback() {
        return callback;
    }
}
