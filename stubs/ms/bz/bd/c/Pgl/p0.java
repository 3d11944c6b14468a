// Stand-in for the Pangle security SDK: the app's package name and version name.
package ms.bz.bd.c.Pgl;

import android.content.Context;

public final class p0 {
    public static String O0OOOOo(Context context) {
        return context.getPackageName();
    }

    public static String ooOoO(Context context) throws Exception {
        return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
    }
}
