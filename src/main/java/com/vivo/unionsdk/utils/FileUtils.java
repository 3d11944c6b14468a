/*
 * Static file helpers: a streaming hex digest, a stream-to-file copy, a recursive delete, and a
 * close that swallows IOException. The first two call that close in their finally blocks, so their
 * streams are closed on every path.
 */
package com.vivo.unionsdk.utils;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;

public class FileUtils {

    /** Hex digest of a file with the given algorithm; null if it can't be read. */
    public static String digest(File file, String algorithm) {
        InputStream in = null;
        try {
            MessageDigest md = MessageDigest.getInstance(algorithm);
            in = new FileInputStream(file);
            // Reads in 8 KB chunks, so a large file is never held in memory whole.
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                md.update(buf, 0, n);
            }
            StringBuilder sb = new StringBuilder();
            for (byte b : md.digest()) {
                // %02x with b & 0xff keeps leading zeros and avoids sign extension: byte -1
                // becomes "ff" and 10 becomes "0a", so SHA-256 gives 64 chars.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            LOG.e("FileUtils", "digest failed " + file, e);
            return null;
        } finally {
            closeQuietly(in);
        }
    }

    public static boolean copyToFile(InputStream in, File target, boolean closeInput) {
        FileOutputStream out = null;
        try {
            File parent = target.getParentFile();
            // Creates missing parent directories first; the result of mkdirs is not checked, so a
            // failure surfaces as the FileOutputStream error below.
            if (parent != null && !parent.exists()) {
                parent.mkdirs();
            }
            // An existing target is overwritten.
            out = new FileOutputStream(target);
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return true;
        } catch (IOException e) {
            LOG.e("FileUtils", "copy failed " + target, e);
            return false;
        } finally {
            closeQuietly(out);
            // closeInput false leaves the input stream open and owned by the caller.
            if (closeInput) {
                closeQuietly(in);
            }
        }
    }

    public static void delete(File file) {
        if (file == null || !file.exists()) {
            return;
        }
        // Depth first: children are removed before their directory, since a non-empty directory
        // can't be deleted. For a plain file listFiles gives null, so the file is deleted
        // directly.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }
}
