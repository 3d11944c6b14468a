package com.bytedance.sdk.openadsdk;

import android.content.Context;

/**
 * Stand-in for the Pangle ad SDK's entry point (outside SDK, not rebuilt): it keeps the config it is
 * given and answers every start that the ad service is unavailable, so the SDK never becomes ready.
 */
public final class TTAdSdk {
    public static final int CODE_UNAVAILABLE = -1;
    private static TTAdConfig config;
    private static boolean ready;
    private static final TTAdManager MANAGER = new TTAdManager();

    public interface Callback {
        void success();

        void fail(int code, String msg);
    }

    public static void init(Context context, TTAdConfig adConfig) {
        config = adConfig;
    }

    public static void start(Callback callback) {
        if (callback != null) {
            callback.fail(CODE_UNAVAILABLE, config == null ? "not initialised" : "ad service unavailable");
        }
    }

    public static boolean isSdkReady() {
        return ready;
    }

    public static TTAdManager getAdManager() {
        return MANAGER;
    }

    public static TTAdConfig getConfig() {
        return config;
    }
}
