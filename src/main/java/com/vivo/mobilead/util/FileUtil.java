package com.vivo.mobilead.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import com.vivo.mobilead.cache3.IoUtils;

/** Reads cached files back. */
public class FileUtil {

    public static String readString(File file) throws IOException {
        InputStream in = new FileInputStream(file);
        try {
            byte[] bytes = new byte[(int) file.length()];
            int off = 0;
            int n;
            while (off < bytes.length && (n = in.read(bytes, off, bytes.length - off)) > 0) {
                off += n;
            }
            return new String(bytes, 0, off, StandardCharsets.UTF_8);
        } finally {
            IoUtils.closeQuietly(in);
        }
    }
}
