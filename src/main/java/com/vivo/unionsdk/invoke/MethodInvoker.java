/*
 * Captures a reflective method call with its arguments so it can be replayed later on a target
 * object, logging the result and passing failures to the proxy client's crash handler.
 */
package com.vivo.unionsdk.invoke;

import com.vivo.unionsdk.client2.SdkInitializer;
import com.vivo.unionsdk.utils.LOG;

import java.lang.reflect.Method;

import ad.util.text.StringDecoder;
import ad.util.text.StringDecryptKt;

public class MethodInvoker {
    private Method method;
    private Object[] args;

    public MethodInvoker(Method method, Object[] args) {
        this.method = method;
        this.args = args;
    }

    public void invoke(Object target) {
        try {
            method.invoke(target, args);
            LOG.d(StringDecoder.decode(new byte[]{}, 168), StringDecoder.decode(new byte[]{}, 132) + method.getName());
        } catch (Throwable e) {
            LOG.d(StringDecoder.decode(new byte[]{}, 174), StringDecryptKt.decrypt(new byte[]{}, 207) + method.getName());
            // A failure of one method, matched by name, is only logged; any other Throwable,
            // including an InvocationTargetException that wraps the callee's error, goes to
            // onCrash.
            if (!StringDecryptKt.decrypt(new byte[]{}, 211).equals(method.getName())) {
                SdkInitializer.getInstance().getProxyClient().onCrash(e);
            }
        }
    }
}
