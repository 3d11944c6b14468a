package com.vivo.secboxsdk.protocol;

import java.nio.charset.StandardCharsets;

/**
 * One SecBox packet to send. Layout (16-bit fields big-endian): magic, protocol version, key version,
 * encrypt type, header length, signature (500, bytes 10-11); then the key token, the random key and the
 * iv, each as a 16-bit length and its bytes; then the body to the end.
 */
public class CryptoData {
    static final int SIGNATURE = 500;
    static final int FIXED = 12;

    private final String keyToken;
    private final int keyVersion;
    private final int encryptType;
    private final byte[] body;
    private final byte[] randomKey;
    private final byte[] iv;
    private int magic;
    private int protocolVersion = 1;
    private int signature = SIGNATURE;

    public CryptoData(String keyToken, int keyVersion, int encryptType, byte[] body, byte[] randomKey, byte[] iv) {
        this.keyToken = keyToken == null ? "" : keyToken;
        this.keyVersion = keyVersion;
        this.encryptType = encryptType;
        this.body = body == null ? new byte[0] : body;
        this.randomKey = randomKey == null ? new byte[0] : randomKey;
        this.iv = iv == null ? new byte[0] : iv;
    }

    public void setMagic(int magic) {
        this.magic = magic;
    }

    public void setProtocolVersion(int protocolVersion) {
        this.protocolVersion = protocolVersion;
    }

    public void setSignature(int signature) {
        this.signature = signature;
    }

    public byte[] getBody() {
        return body;
    }

    public byte[] getRandomKey() {
        return randomKey;
    }

    public byte[] toBytes() {
        byte[] token = keyToken.getBytes(StandardCharsets.UTF_8);
        int headerLength = FIXED + 6 + token.length + randomKey.length + iv.length;
        byte[] out = new byte[headerLength + body.length];
        ByteUtils.put(out, 0, magic);
        ByteUtils.put(out, 2, protocolVersion);
        ByteUtils.put(out, 4, keyVersion);
        ByteUtils.put(out, 6, encryptType);
        ByteUtils.put(out, 8, headerLength);
        ByteUtils.put(out, 10, signature);
        int pos = FIXED;
        for (byte[] field : new byte[][]{token, randomKey, iv}) {
            ByteUtils.put(out, pos, field.length);
            System.arraycopy(field, 0, out, pos + 2, field.length);
            pos += 2 + field.length;
        }
        System.arraycopy(body, 0, out, pos, body.length);
        return out;
    }
}
