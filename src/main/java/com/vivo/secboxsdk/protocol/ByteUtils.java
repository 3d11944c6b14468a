/*
 * put writes the low 16 bits of a value high byte first. get and toInt read two bytes back as 0 to
 * 65535; e.g. 500 is written as 0x01 0xF4.
 */
package com.vivo.secboxsdk.protocol;

/** Big-endian unsigned 16-bit fields of the SecBox packet. */
public class ByteUtils {

    public static int toInt(byte[] bytes) {
        return ((bytes[0] & 0xff) << 8) | (bytes[1] & 0xff);
    }

    static void put(byte[] out, int offset, int value) {
        out[offset] = (byte) (value >> 8);
        out[offset + 1] = (byte) value;
    }

    static int get(byte[] in, int offset) {
        return ((in[offset] & 0xff) << 8) | (in[offset + 1] & 0xff);
    }
}
