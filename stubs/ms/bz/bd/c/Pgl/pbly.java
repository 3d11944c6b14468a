// Stand-in for the Pangle security SDK: its hidden-name decoder; gives the text back as bytes, undecoded.
package ms.bz.bd.c.Pgl;

import java.nio.charset.StandardCharsets;

public final class pbly {
    public static byte[] o0O0(String text) {
        return text.getBytes(StandardCharsets.ISO_8859_1);
    }
}
