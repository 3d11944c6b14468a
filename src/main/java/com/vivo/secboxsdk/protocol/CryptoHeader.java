package com.vivo.secboxsdk.protocol;

/** The key fields of a SecBox packet: which server key and cipher encrypted the body. */
public class CryptoHeader {
    private final String keyToken;
    private final int keyVersion;
    private final int encryptType;

    CryptoHeader(String keyToken, int keyVersion, int encryptType) {
        this.keyToken = keyToken;
        this.keyVersion = keyVersion;
        this.encryptType = encryptType;
    }

    public String getKeyToken() {
        return keyToken;
    }

    public int getKeyVersion() {
        return keyVersion;
    }

    public int getEncryptType() {
        return encryptType;
    }
}
