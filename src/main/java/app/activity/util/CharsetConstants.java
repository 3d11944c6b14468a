package app.activity.util;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

public class CharsetConstants {
    public static final Charset charset = StandardCharsets.UTF_8;
}
