package com.vivo.sdkplugin.callback;

/** The server's verify result: 0 passed, -500 to be settled in the SDK's dialog, else failed with that code. */
public interface VerifyCallback {
    void onVerifyResult(int code);
}
