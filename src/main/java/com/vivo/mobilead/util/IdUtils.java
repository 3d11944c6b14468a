/*
 * Builds identifiers: hex digests of strings or of random UUIDs, a 16-character digest, a UUID
 * with pattern matches removed, and a timestamp-plus-UUID id.
 */
package com.vivo.mobilead.util;

import android.text.TextUtils;

import java.security.MessageDigest;
import java.util.UUID;

import ad.util.text.StringDecoder;
import ad.util.text.StringDecryptKt;

public class IdUtils {

    /**
     * 计算摘要并转化为小写的十六进制字符串
     */
    public static String bytesToHexDigest(byte[] bytes) {
        byte[] digest = null;
        StringBuffer hexstr = new StringBuffer();
        try {
            // If the algorithm lookup or hashing throws, the exception is printed and whatever was
            // appended so far, usually nothing, is returned.
            MessageDigest md = MessageDigest.getInstance(StringDecryptKt.decrypt(new byte[]{}, 112));
            md.update(bytes);
            digest = md.digest();

            for (int i = 0; i < digest.length; i++) {
                // Masking with 0xFF maps signed bytes to 0..255, so -1 gives ff; values below 16,
                // e.g. 5, give one digit and get a decoded prefix.
                String s = Integer.toHexString(digest[i] & 0xFF);
                hexstr.append(s.length() < 2 ? StringDecoder.decode(new byte[]{-17}, 223) + s : s);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return hexstr.toString();
    }

    /**
     * 随机uuid的摘要
     */
    public static String randomHexDigest() {
        String val = UUID.randomUUID().toString();
        return hexDigest(val);
    }

    /**
     * 随机uuid摘要的前16位
     */
    public static String randomHexDigestShort() {
        String digest = randomHexDigest();
        // Shorter digests, including the empty result of a failed digest, are returned whole.
        if (!TextUtils.isEmpty(digest) && digest.length() >= 16) {
            return digest.substring(0, 16);
        }
        return digest;
    }

    /**
     * uuid
     */
    public static String randomUuid() {
        // replaceAll treats the decoded string as a regular expression and removes every match.
        String uuid = UUID.randomUUID().toString().replaceAll(StringDecryptKt.decrypt(new byte[]{}, 216), "");
        return uuid;
    }

    /**
     * 字符串的摘要
     */
    public static String hexDigest(String data) {
        return bytesToHexDigest(data.getBytes());
    }

    /**
     * 唯一id
     */
    public static String generateUniqueId() {
        return System.currentTimeMillis() + StringDecryptKt.decrypt(new byte[]{}, 10) + IdUtils.randomUuid();
    }
}
