/*
 * Prints a debug line through LogPrinter under a tag decoded at run time, only while the static
 * enabled flag is true; a null message is swapped for a decoded placeholder.
 */
package com.vivo.mobilead.device;

import ad.util.text.StringDecoder;
import ad.util.text.StringDecryptKt;
import sdk.log.LogPrinter;

public final class DebugLog {
    private static boolean enabled = false;

    public static void log(Object message) {
        if (enabled) {
            String content = message == null ? StringDecoder.decode(new byte[]{}, 44) : message.toString();
            LogPrinter.debug(StringDecryptKt.decrypt2(new byte[]{}, 28), content);
        }
    }
}
