package lib.util.text.crypt.strings;

import java.nio.charset.StandardCharsets;

/** Hidden-string call: the given bytes come back as text, undecoded; the seed is unused. */
public final class StringDecoder {

    public static String decode(byte[] bytes, int seed) {
        return new String(bytes, StandardCharsets.ISO_8859_1);
    }
}
