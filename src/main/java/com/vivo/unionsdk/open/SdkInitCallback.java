/*
 * Single no-argument callback for when the SDK's init finishes.
 */
package com.vivo.unionsdk.open;

public interface SdkInitCallback {
    void onInitFinished();
}
