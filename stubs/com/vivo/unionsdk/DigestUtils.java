/* Stand-in for the SDK's digest/security library (com.vivo.unionsdk.DigestUtils), a native library: init only
 * records that it was made ready. */
package com.vivo.unionsdk;

import android.content.Context;

public class DigestUtils {
    private static Context context;

    public static void init(Context ctx) {
        context = ctx.getApplicationContext();
    }
}
