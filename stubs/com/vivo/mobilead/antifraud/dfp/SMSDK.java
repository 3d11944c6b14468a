package com.vivo.mobilead.antifraud.dfp;

/**
 * Stand-in for the anti-fraud SDK's native fingerprint library (native code, can't run here).
 * It decrypts nothing: every stored id reads as empty.
 */
public final class SMSDK {
    private SMSDK() {
    }

    public static String xx6(String encoded, String key) {
        return "";
    }
}
