// Stand-in for the Pangle security SDK: its report channels by name. With no SDK server here a
// submitted request is refused and no channel is opened.
package ms.bz.bd.c.Pgl;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public final class n0 {
    private static final HashMap<String, pgla> channels = new HashMap<>();

    public interface pgla {
        void f(String str);

        Map<String, String> u(String str, byte[] bArr);

        void u(String str);
    }

    public static synchronized pgla ooOoO(String name) {
        return channels.get(name);
    }

    public static synchronized boolean OOooOoo(Context context, a_2 config, String name, Object extra) {
        return false;
    }

    public static synchronized void o0O0(String name) {
        channels.remove(name);
    }
}
