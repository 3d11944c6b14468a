/* Stand-in for the SDK's request-signing library (com.vivo.unionsdk.Wave): the algorithm is agreed with the servers
 * and cannot be had; this signs with a CRC-32 of the text, which no server here checks. */
package com.vivo.unionsdk;

import java.nio.charset.StandardCharsets;
import java.util.zip.CRC32;

public class Wave {
    public static void init() {
    }

    public static long waveStringNet(String text) {
        CRC32 crc = new CRC32();
        crc.update(text.getBytes(StandardCharsets.UTF_8));
        return crc.getValue();
    }
}
