/*
 * Parses everything in the constructor: first the fixed fields, then the key token, random key and
 * iv. Each of these three is a 16-bit length followed by its bytes and must end within the
 * declared header length. The rest of the data is the body. Any failed check returns early and
 * leaves the header, keys and body null, although the magic, protocol version and signature may
 * already have been read.
 */
package com.vivo.secboxsdk.protocol;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/** A received SecBox packet, read back from the layout CryptoData.toBytes writes; a malformed one has no header. */
public class CryptoPacket {
    private int magic;
    private int protocolVersion;
    private int signature;
    private CryptoHeader header;
    private byte[] randomKey;
    private byte[] iv;
    private byte[] body;

    public CryptoPacket(byte[] data) {
        // Shorter than the 12 fixed bytes: nothing is read, and every field stays 0 or null.
        if (data == null || data.length < CryptoData.FIXED) {
            return;
        }
        magic = ByteUtils.get(data, 0);
        protocolVersion = ByteUtils.get(data, 2);
        signature = ByteUtils.get(data, 10);
        int headerLength = ByteUtils.get(data, 8);
        if (headerLength > data.length) {
            return;
        }
        byte[][] fields = new byte[3][];
        int pos = CryptoData.FIXED;
        for (int i = 0; i < fields.length; i++) {
            // A header length below 14 fails here on the first field, since pos starts at 12.
            if (pos + 2 > headerLength) {
                return;
            }
            int length = ByteUtils.get(data, pos);
            // E.g. with a header length of 20 and a token length of 10, 12 + 2 + 10 = 24 exceeds
            // 20, so parsing stops.
            if (pos + 2 + length > headerLength) {
                return;
            }
            fields[i] = Arrays.copyOfRange(data, pos + 2, pos + 2 + length);
            pos += 2 + length;
        }
        header = new CryptoHeader(new String(fields[0], StandardCharsets.UTF_8), ByteUtils.get(data, 4), ByteUtils.get(data, 6));
        randomKey = fields[1];
        iv = fields[2];
        // The body starts at the declared header length, so any bytes between the last field and
        // that point are skipped.
        body = Arrays.copyOfRange(data, headerLength, data.length);
    }

    public CryptoHeader getHeader() {
        return header;
    }

    public byte[] getBody() {
        return body;
    }

    public byte[] getRandomKey() {
        return randomKey;
    }

    public byte[] getIv() {
        return iv;
    }

    public int getMagic() {
        return magic;
    }

    public int getProtocolVersion() {
        return protocolVersion;
    }

    public int getSignature() {
        return signature;
    }
}
