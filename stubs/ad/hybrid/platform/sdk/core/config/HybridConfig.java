package ad.hybrid.platform.sdk.core.config;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for the quick-app platform SDK's settings (outside SDK): holds the flags it is given. */
public final class HybridConfig {
    private static boolean debug;
    private static final Map<String, Boolean> GLOBAL = new HashMap<>();

    public static void setDebug(boolean enabled) {
        debug = enabled;
    }

    public static void setGlobalConfig(Map<String, Boolean> config) {
        GLOBAL.clear();
        GLOBAL.putAll(config);
    }
}
