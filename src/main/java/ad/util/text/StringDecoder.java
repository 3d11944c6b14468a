/*
 * Six static methods with the same body. Each maps bytes one to one to characters in ISO-8859-1
 * and ignores the seed, so n bytes always give n characters.
 */
package ad.util.text;

import java.nio.charset.StandardCharsets;

/** Hidden-string call: the given bytes come back as text, undecoded; the seed is unused. */
public final class StringDecoder {

    public static String Decryption2(byte[] bytes, int seed) {
        // ISO-8859-1 has a character for every byte value, so no input is rejected or replaced. A
        // null array throws NullPointerException.
        return new String(bytes, StandardCharsets.ISO_8859_1);
    }

    public static String decode(byte[] bytes, int seed) {
        return new String(bytes, StandardCharsets.ISO_8859_1);
    }

    public static String decrypt(byte[] bytes, int seed) {
        return new String(bytes, StandardCharsets.ISO_8859_1);
    }

    public static String decrypt2(byte[] bytes, int seed) {
        return new String(bytes, StandardCharsets.ISO_8859_1);
    }

    public static String ooOoO(byte[] bytes, int seed) {
        return new String(bytes, StandardCharsets.ISO_8859_1);
    }

    public static String str(byte[] bytes, int seed) {
        return new String(bytes, StandardCharsets.ISO_8859_1);
    }
}
