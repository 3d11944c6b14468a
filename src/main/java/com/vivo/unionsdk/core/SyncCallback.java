/*
 * Callback with a single no-argument method, onFinished, used to signal completion.
 */
package com.vivo.unionsdk.core;

public interface SyncCallback {
    void onFinished();
}
