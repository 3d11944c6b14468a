/*
 * Hashes a string with a message digest whose algorithm name is resolved at run time through
 * StringDecoder, then renders the digest bytes as a lowercase hexadecimal string of twice the
 * digest length.
 */
package com.vivo.mobilead.request;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import ad.util.text.StringDecoder;

public class DigestUtils {
    public final static String digestToHex(String src) throws NoSuchAlgorithmException {
        char[] hexDigits = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};
        try {
            // getBytes uses the platform default charset, so the same text can hash differently
            // where the default charset differs.
            byte[] btInput = src.getBytes();
            byte[] encodedAlgorithm = new byte[]{65,5,48};

            MessageDigest mdInst = MessageDigest.getInstance(StringDecoder.decrypt(encodedAlgorithm, 12));
            mdInst.update(btInput);

            byte[] md = mdInst.digest();

            int j = md.length;
            char[] str = new char[j * 2];
            int k = 0;
            for (byte value : md) {
                // The unsigned shift and the 0xf mask drop the sign extension of negative bytes,
                // so byte -1 (0xFF) yields 'F' then 'F', high nibble first.
                str[k++] = hexDigits[value >>> 4 & 0xf];
                str[k++] = hexDigits[value & 0xf];
            }
            // The table holds uppercase letters, so lowering here makes every returned digit 0-9
            // or a-f.
            return new String(str).toLowerCase();
        } catch (Exception e) {
            throw e;
        }
    }
}
