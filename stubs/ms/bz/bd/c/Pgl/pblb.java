// Stand-in for the Pangle security SDK (native, not to be had): the table of device-value providers
// that the host registers by id; the SDK would ask them for values when it builds its reports.
package ms.bz.bd.c.Pgl;

import java.util.HashMap;

public final class pblb {
    private static final HashMap<Integer, pgla> providers = new HashMap<>();

    public interface pgla {
        Object O0OOOOo(int i, long j, String str, Object obj) throws Throwable;
    }

    public static synchronized void OOooOoo(int id, pgla provider) {
        providers.put(id, provider);
    }

    /** Asks the provider registered under the id for its value, as the SDK does; null when none is. */
    public static Object ooOoO(int id) throws Throwable {
        pgla provider;
        synchronized (pblb.class) {
            provider = providers.get(id);
        }
        return provider == null ? null : provider.O0OOOOo(id, 0L, null, null);
    }
}
