/*
 * Provides the shared charset that LineReader requires, along with quiet closing and recursive
 * emptying of directories.
 */
package com.vivo.mobilead.cache3;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;

import ad.util.text.StringDecoder;
import ad.util.text.StringDecryptKt;

public final class IoUtils {
    /**
     * Resolved once at class load; LineReader rejects any other charset.
     */
    public static final Charset DEFAULT_CHARSET = Charset.forName(StringDecryptKt.decode(new byte[]{}, 196));

    static {
        // The result is discarded, so this only makes class initialisation fail if that charset is
        // unsupported.
        Charset.forName(StringDecoder.decode(new byte[]{}, 75));
    }

    /**
     * Runtime exceptions from close still propagate; only checked exceptions are swallowed.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (RuntimeException e) {
                throw e;
            } catch (Exception unused) {
            }
        }
    }

    /**
     * Empties the directory but keeps the directory itself. The first child that cannot be deleted
     * stops the walk with an IOException, and a path that cannot be listed, such as a plain file,
     * also throws.
     */
    public static void deleteContents(File file) throws IOException {
        File[] listFiles = file.listFiles();
        if (listFiles != null) {
            for (File child : listFiles) {
                if (child.isDirectory()) {
                    deleteContents(child);
                }
                if (!child.delete()) {
                    throw new IOException(StringDecoder.decode(new byte[]{}, 223) + child);
                }
            }
            return;
        }
        throw new IOException(StringDecoder.decode(new byte[]{}, 144) + file);
    }
}
