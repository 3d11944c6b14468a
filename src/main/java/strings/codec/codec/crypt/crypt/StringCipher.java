package strings.codec.codec.crypt.crypt;

import java.nio.charset.StandardCharsets;

/** Hidden-string call: the given bytes come back as text, undecoded; the seed is unused. */
public final class StringCipher {

    public static String decrypt(byte[] bytes, int seed) {
        return new String(bytes, StandardCharsets.ISO_8859_1);
    }
}
