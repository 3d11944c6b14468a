// Stand-in for the Pangle security SDK: device values read from Android settings and build data.
package ms.bz.bd.c.Pgl;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

public final class r0 {
    public static String OOooOoo(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String o0O0(Context context) {
        return Build.MODEL;
    }

    public static String ooOoO(Context context) {
        return Build.MANUFACTURER;
    }
}
