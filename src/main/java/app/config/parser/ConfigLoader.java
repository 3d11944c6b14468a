package app.config.parser;

/** Whether paid orders are checked with the pay server after payment. */
public class ConfigLoader {
    public static boolean enabled = true;

    public static boolean isEnabled() {
        return enabled;
    }
}
