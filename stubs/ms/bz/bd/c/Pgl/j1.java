// Stand-in for the Pangle security SDK: the device's locale.
package ms.bz.bd.c.Pgl;

import java.util.Locale;

public final class j1 {
    public static String O0OOOOo() {
        return Locale.getDefault().toString();
    }
}
