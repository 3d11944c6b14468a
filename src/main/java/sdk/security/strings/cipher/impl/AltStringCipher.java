package sdk.security.strings.cipher.impl;

import java.nio.charset.StandardCharsets;

/** Hidden-string call: the given bytes come back as text, undecoded; the seed is unused. */
public final class AltStringCipher {

    public static String decrypt(byte[] bytes, int seed) {
        return new String(bytes, StandardCharsets.ISO_8859_1);
    }
}
