package com.vivo.hybrid.sdk;

import android.content.Context;

/**
 * Stand-in for the quick-app (hybrid) platform client (outside app, not rebuilt): the platform is
 * never installed here, so every request is answered with {@link #CODE_NOT_INSTALLED}.
 */
public final class Hybrid {
    public static final int CODE_NOT_INSTALLED = -1;

    public interface Callback {
        void callback(int code, String msg);
    }

    public static boolean isHybridPlatformInstalled(Context context) {
        return false;
    }

    public static void execute(Context context, Request request, Callback callback) {
        if (callback != null) {
            callback.callback(CODE_NOT_INSTALLED, "quick-app platform not installed: " + request.getAction());
        }
    }
}
