package com.vivo.ic;

import android.content.Context;

/** The common library's start: keeps the app context its parts (download manager, config) work with. */
public class BaseLib {
    private static Context context;

    public static void init(Context context, String tag) {
        BaseLib.context = context.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}
