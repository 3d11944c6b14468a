package o0O0.O0OOOOo.O0OOOOo.ooOoO.ooOoO;

import java.nio.charset.StandardCharsets;

/** Hidden-string call: the given bytes come back as text, undecoded; the seed is unused. */
public final class O0OOOOo_2 {

    public static String ooOoO(byte[] bytes, int seed) {
        return new String(bytes, StandardCharsets.ISO_8859_1);
    }
}
