/*
 * Static entry points to n0, all synchronized on the class so no two run at once. createProvider
 * wraps the provider that n0.ooOoO returns for a name, submit hands a RequestConfig's base config
 * to n0.OOooOoo, and release passes a name to n0.o0O0.
 */
package app.device.info;

import android.content.Context;

import ms.bz.bd.c.Pgl.n0;

public final class ProviderBridge {
    public static synchronized ForwardingProvider createProvider(String str) {
        n0.pgla provider = n0.ooOoO(str);
        // When the lookup finds nothing, null goes back to the caller unwrapped.
        if (provider == null) {
            return null;
        }
        return new ForwardingProvider(provider);
    }

    public static synchronized boolean submit(Context context, RequestConfig requestConfig) {
        return n0.OOooOoo(context, requestConfig.getBaseConfig(), "", null);
    }

    public static synchronized void release(String str) {
        n0.o0O0(str);
    }
}
