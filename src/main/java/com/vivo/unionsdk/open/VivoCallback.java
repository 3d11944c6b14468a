/*
 * Generic result callback that gives the method name, a string code and a data string.
 */
package com.vivo.unionsdk.open;

public interface VivoCallback {
    void onCallbackResult(String method, String code, String data);
}
