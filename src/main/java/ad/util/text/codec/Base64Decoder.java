/*
 * Passes straight to Android's Base64.decode, which throws IllegalArgumentException on bad input.
 */
package ad.util.text.codec;

import android.util.Base64;

public final class Base64Decoder {

    public static byte[] decode(byte[] input, int flags) {
        return Base64.decode(input, flags);
    }
}
