/*
 * Hashes files and byte arrays with MessageDigest and returns the hash as upper-case hex, or an
 * empty string when hashing fails, logging failures through SecLog. It also splits this class's
 * loader description into entries and checks arrays and strings for null or empty.
 */
package com.vivo.secboxsdk.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import ad.util.text.StringDecoder;
import ad.util.text.StringDecryptKt;

public class DigestUtils {
    /**
     * Works only on the text of ClassLoader.toString(): it cuts from the first match of a decoded
     * marker, strips two decoded patterns and splits the rest; it returns null when there is no
     * loader or no marker.
     */
    public static String[] getClassLoaderPaths() {
        ClassLoader classLoader = DigestUtils.class.getClassLoader();
        if (classLoader == null) {
            return null;
        }
        String classLoaderStr = classLoader.toString();
        int index = classLoaderStr.indexOf(StringDecoder.decode(new byte[]{}, 140));
        String[] paths;
        if (index != -1) {
            String path = classLoaderStr.substring(index).replace(StringDecryptKt.decrypt2(new byte[]{}, 67), "");
            paths = path.replaceAll(StringDecoder.decode(new byte[]{}, 4), "").split(StringDecryptKt.decrypt2(new byte[]{}, 223));
        } else {
            paths = null;
        }
        return paths;
    }

    public static boolean isEmptyBytes(byte[] data) {
        return data == null || data.length == 0;
    }

    /**
     * Masking with 255 maps negative bytes into 0..255, e.g. -1 becomes 255 and "ff"; values below
     * 16 give one digit, so a decoded pad is prepended first, and toUpperCase turns "ff" into
     * "FF".
     */
    private static String toHex(byte[] data) {
        StringBuffer strBuf = new StringBuffer();
        for (int i = 0; i < data.length; ++i) {
            String hex = Integer.toHexString(data[i] & 255);
            if (hex.length() == 1) {
                strBuf.append(StringDecryptKt.decrypt2(new byte[]{}, 210));
            }
            strBuf.append(hex);
        }
        return strBuf.toString().toUpperCase();
    }

    /**
     * Returns an empty string for anything other than a regular file, including a missing path,
     * and after any Exception while hashing.
     */
    public static String fileDigest(File file) {
        if (!file.isFile()) {
            return "";
        }
        MessageDigest messageDigest = null;
        FileInputStream in = null;
        byte[] buffer = new byte[20 * 1024];
        boolean failed = false;
        try {
            try {
                messageDigest = MessageDigest.getInstance(StringDecryptKt.decrypt2(new byte[]{}, 81));
                in = new FileInputStream(file);
                int len = -1;
                // Reads 20480-byte chunks until read returns -1, feeding only the len bytes
                // actually read, since the last chunk is usually shorter than the buffer.
                while (-1 != (len = in.read(buffer))) {
                    messageDigest.update(buffer, 0, len);
                }
            } catch (Exception e) {
                failed = true;
                SecLog.logErrorWithThrowable(StringDecoder.decode(new byte[]{}, 64), StringDecoder.decode(new byte[]{}, 241) + e.getMessage(), e);
            }
        } catch (Throwable t) {
            // close the stream before passing on any unexpected error
            if (null != in) {
                try {
                    in.close();
                } catch (IOException e) {
                    SecLog.logErrorWithThrowable(StringDecryptKt.decrypt2(new byte[]{}, 105), StringDecryptKt.decrypt2(new byte[]{}, 135) + e.getMessage(), e);
                }
            }
            throw t;
        }
        if (failed) {
            // in stays null when getInstance threw before the stream was opened.
            if (null != in) {
                try {
                    in.close();
                } catch (IOException e) {
                    SecLog.logErrorWithThrowable(StringDecoder.decode(new byte[]{}, 228), StringDecoder.decode(new byte[]{}, 52) + e.getMessage(), e);
                }
            }
            return "";
        }
        // Only the success path gets here; a close failure is logged and the digest is still
        // returned.
        try {
            in.close();
        } catch (IOException e) {
            SecLog.logErrorWithThrowable(StringDecryptKt.decrypt2(new byte[]{}, 36), StringDecoder.decode(new byte[]{}, 102) + e.getMessage(), e);
        }
        return toHex(messageDigest.digest());
    }

    /**
     * Hashes the whole array in one update; any Exception is logged and an empty string is
     * returned.
     */
    public static String digest(byte[] data) {
        try {
            MessageDigest messagedigest = MessageDigest.getInstance(StringDecryptKt.decrypt2(new byte[]{}, 146));
            messagedigest.update(data);
            return toHex(messagedigest.digest());
        } catch (NoSuchAlgorithmException e) {
            SecLog.logErrorWithThrowable(StringDecoder.decode(new byte[]{}, 39), StringDecoder.decode(new byte[]{}, 95) + e.getMessage(), e);
        } catch (Exception e) {
            SecLog.logErrorWithThrowable(StringDecryptKt.decrypt2(new byte[]{}, 145), StringDecryptKt.decrypt2(new byte[]{}, 90) + e.getMessage(), e);
        }

        return "";
    }

    public static boolean isNullOrEmpty(String value) {
        return value == null || value.length() == 0;
    }
}
