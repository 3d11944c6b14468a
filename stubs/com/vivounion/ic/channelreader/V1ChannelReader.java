/* Stand-in for the channel-reader library (com.vivounion.ic.channelreader): a v1-signed APK carries its channel as
 * the ZIP archive comment; this reads it. */
package com.vivounion.ic.channelreader;

import com.vivounion.ic.channelunit.item.ChannalInfo;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;

public class V1ChannelReader {
    private static final int EOCD_SIZE = 22;

    public static ChannalInfo readChannel(File apk, String packageName) {
        try {
            return new ChannalInfo(readComment(apk), null);
        } catch (Exception e) {
            return new ChannalInfo(null, e);
        }
    }

    /** The archive comment, from the end-of-central-directory record; "" when there is none. */
    static String readComment(File apk) throws Exception {
        try (RandomAccessFile file = new RandomAccessFile(apk, "r")) {
            long length = file.length();
            int window = (int) Math.min(length, EOCD_SIZE + 0xFFFF);
            byte[] tail = new byte[window];
            file.seek(length - window);
            file.readFully(tail);
            for (int i = window - EOCD_SIZE; i >= 0; i--) {
                if (tail[i] == 0x50 && tail[i + 1] == 0x4b && tail[i + 2] == 0x05 && tail[i + 3] == 0x06) {
                    int commentLength = (tail[i + 20] & 0xff) | ((tail[i + 21] & 0xff) << 8);
                    if (i + EOCD_SIZE + commentLength == window) {
                        return new String(tail, i + EOCD_SIZE, commentLength, StandardCharsets.UTF_8).trim();
                    }
                }
            }
        }
        throw new IllegalArgumentException("not a zip archive: " + apk);
    }
}
