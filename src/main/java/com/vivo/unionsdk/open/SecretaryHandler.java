/*
 * Told whether the secretary is enabled, with a reason code, and told when its message count
 * changes.
 */
package com.vivo.unionsdk.open;

public interface SecretaryHandler {
    void onSecretaryEnable(boolean enable, int reason);

    void onMessageCountChanged(int count);
}
