// Stand-in for the Umeng game analytics SDK (not rebuilt): remembers the context it was started with.
package com.umeng.analytics.game;

import android.content.Context;

public class UMGameAgent {
    public static Context context;

    public static void init(Context ctx) {
        context = ctx;
    }
}
