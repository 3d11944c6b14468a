package com.vivo.ic;

import android.content.Context;

/**
 * Stand-in for the vivo base library's entry point (outside library, not rebuilt): it keeps the
 * app Context and the tag it is started with.
 */
public final class BaseLib {
    private static Context context;
    private static String tag;

    private BaseLib() {
    }

    public static void init(Context appContext, String libTag) {
        context = appContext.getApplicationContext();
        tag = libTag;
    }

    public static Context getContext() {
        return context;
    }
}
