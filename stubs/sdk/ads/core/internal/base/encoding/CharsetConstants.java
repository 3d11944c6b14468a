// Stand-in for the outside ad SDK's charset constant.
package sdk.ads.core.internal.base.encoding;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

public class CharsetConstants {
    public static final Charset DEFAULT_CHARSET = StandardCharsets.UTF_8;
}
