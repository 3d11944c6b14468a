package app.config.util;

import android.content.Context;

/** The context the pay channels were set up with. */
public class SdkContext {
    public static Context context;

    public static void attach(Context context) {
        SdkContext.context = context;
    }
}
