/*
 * Decompresses a gzip byte array in memory. Null or empty input is returned unchanged, and null is
 * returned if reading or decompressing throws.
 */
package app.activity.tracking;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.zip.GZIPInputStream;

/**
 * 解压gzip工具类
 */
public class GzipUtils {

    /**
     * gunzip格式解压缩
     */
    public static byte[] gunzip(byte[] by) {
        // A zero-length array is handed back as the same empty array, and null as null, without
        // touching GZIPInputStream.
        if (null == by || by.length == 0) {
            return by;
        }
        ByteArrayInputStream bais = new ByteArrayInputStream(by);
        ByteArrayOutputStream escape = new ByteArrayOutputStream();
        // This stays null when the try block throws, so malformed or truncated gzip data yields
        // null rather than a partial result.
        byte[] result = null;
        GZIPInputStream gins = null;
        try {
            byte[] buffer = new byte[1024];
            gins = new GZIPInputStream(bais);
            int len;
            // Reads in 1024-byte chunks until end of stream. The last read may fill only part of
            // the buffer, so only len bytes are written.
            while ((len = gins.read(buffer)) != -1) {
                escape.write(buffer, 0, len);
            }
            escape.flush();
            result = escape.toByteArray();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The nested finally closes escape even if closing gins or bais throws.
            try {
                if (null != gins) {
                    gins.close();
                }
                bais.close();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                try {
                    escape.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }

}
