/*
 * Wraps an n0.pgla and forwards f and both u overloads to it, passing arguments and results
 * through unchanged, so callers can hold a concrete app type.
 */
package app.device.info;

import java.util.Map;

import ms.bz.bd.c.Pgl.n0;

public final class ForwardingProvider implements n0.pgla {
    public final n0.pgla delegate;

    public ForwardingProvider(n0.pgla provider) {
        this.delegate = provider;
    }

    @Override
    public void f(String str) {
        this.delegate.f(str);
    }

    @Override
    public Map<String, String> u(String str, byte[] bArr) {
        return this.delegate.u(str, bArr);
    }

    @Override
    public void u(String str) {
        this.delegate.u(str);
    }
}
