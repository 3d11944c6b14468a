/*
 * Finds a particular file by searching the path entries parsed from this class's class loader
 * description, then reports that file's size or a hex digest of its contents. findLocalFile joins
 * each entry from getClassPathEntries with a decoded file name and returns the first match that
 * exists. getFileDigest and getFileSize each repeat that search on every call and catch any
 * Throwable, answering with an empty string or -1 when no file is found.
 */
package com.vivo.mobilead.util;

import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.security.MessageDigest;

import ad.util.text.StringDecoder;
import ad.util.text.StringDecryptKt;

public class ClassPathDigest {

    private ClassPathDigest() {
    }
    
    /**
     * Each entry is trimmed before use and empty entries are skipped. Any Throwable during the
     * search gives null, the same as no match.
     */
    private static File findLocalFile() {
        try {
            String[] entries = getClassPathEntries();
            if (entries != null) {
                for (String entry : entries) {
                    if (!TextUtils.isEmpty(entry)) {
                        File file = new File(entry.trim(), StringDecoder.decode(new byte[]{}, 63));
                        if (file.exists()) {
                            return file;
                        }
                    }
                }
            }
        } catch (Throwable th) {
        }
        return null;
    }

    // Extracts the path entries listed in the class loader's description.
    private static String[] getClassPathEntries() {
        // Depends on the text of ClassLoader.toString, whose format is not a defined API. When the
        // marker is absent, null is returned and findLocalFile finds nothing.
        ClassLoader classLoader = ClassPathDigest.class.getClassLoader();
        if (classLoader == null) {
            return null;
        }
        int markerIndex;
        String description = classLoader.toString();
        String marker = StringDecoder.decode(new byte[]{}, 215);
        markerIndex = description.indexOf(marker);
        if (markerIndex != -1) {
            // Keeps the text from the marker onward, removes one decoded literal, deletes matches
            // of a decoded regular expression, then splits on a decoded delimiter, which split
            // also treats as a regular expression.
            return description.substring(markerIndex).replace(StringDecoder.decode(new byte[]{}, 179), "")
                    .replaceAll(StringDecryptKt.decrypt2(new byte[]{}, 0), "")
                    .split(StringDecryptKt.decrypt2(new byte[]{}, 152));
        }
        return null;
    }

    public static String getFileDigest() {
        try {
            File localFile = findLocalFile();
            if (localFile != null) {
                return computeDigest(localFile);
            }
            return "";
        } catch (Throwable th) {
        }
        return "";
    }

    /**
     * -1 separates the case where no file was found from a zero-length file.
     */
    public static long getFileSize() {
        try {
            File localFile = findLocalFile();
            if (localFile != null) {
                return localFile.length();
            }
        } catch (Throwable th) {
        }
        return -1;
    }

    /**
     * Reads in 20480-byte chunks, so a large file is never held in memory at once. Any Exception,
     * including an unknown algorithm name, closes the stream and gives an empty string; any other
     * Throwable closes the stream and is rethrown.
     */
    private static String computeDigest(File file) {
        String hexDigest;
        if (file == null || !file.isFile()) {
            return "";
        }
        int bytesRead;
        FileInputStream inputStream = null;
        MessageDigest messageDigest;
        try {
            messageDigest = MessageDigest.getInstance(StringDecoder.decode(new byte[]{}, 250));
            inputStream = new FileInputStream(file);
            byte[] buffer = new byte[20480];
            while (true) {
                bytesRead = inputStream.read(buffer);
                if (bytesRead == -1) {
                    break;
                }
                messageDigest.update(buffer, 0, bytesRead);
            }
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception e) {
                }
            }
            hexDigest = toHex(messageDigest.digest());
        } catch (Exception e) {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception ignored) {
                }
            }
            hexDigest = "";
        } catch (Throwable th) {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception ignored) {
                }
            }
            throw th;
        }
        return hexDigest;
    }

    private static String toHex(byte[] bytes) {
        if (bytes == null || bytes.length <= 0) {
            return "";
        }
	    StringBuffer stringBuffer = new StringBuffer();
	    for (int i = 0; i < bytes.length; i++) {
            // Masking with 255 maps the signed byte into 0..255, for example -1 becomes 255 and
            // prints as ff instead of ffffffff.
            String hex = Integer.toHexString(bytes[i] & 255);
            // Values below 16 produce one hex character, such as 10 giving a, so a decoded padding
            // string is appended first.
            if (hex.length() == 1) {
                stringBuffer.append(StringDecoder.decode(new byte[]{}, 193));
            }
	        stringBuffer.append(hex);
        }
	    // Upper-casing affects only the letters a to f, so callers comparing digests must compare
	    // against upper-case hex.
	    return stringBuffer.toString().toUpperCase();
    }
}
