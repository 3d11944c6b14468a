/*
 * An immutable set of three feature switches, filled in through ConfigBuilder. Cache and network
 * start on and can only be turned off. Logging starts off and can be set either way.
 */
package app.sdk.bridge;

/** The SDK features a debug run turns on or off: cache, network, logging. */
public class FeatureConfig {
    private final boolean cacheEnabled;
    private final boolean networkEnabled;
    private final boolean loggingEnabled;

    /**
     * Values are copied when built, so later builder changes leave an existing config untouched.
     */
    private FeatureConfig(ConfigBuilder builder) {
        cacheEnabled = builder.cacheEnabled;
        networkEnabled = builder.networkEnabled;
        loggingEnabled = builder.loggingEnabled;
    }

    public boolean getLoggingEnabled() {
        return loggingEnabled;
    }

    public static class ConfigBuilder {
        private boolean cacheEnabled = true;
        private boolean networkEnabled = true;
        private boolean loggingEnabled;

        public ConfigBuilder disableCache() {
            cacheEnabled = false;
            return this;
        }

        public ConfigBuilder disableNetwork() {
            networkEnabled = false;
            return this;
        }

        public ConfigBuilder setLoggingEnabled(boolean enabled) {
            loggingEnabled = enabled;
            return this;
        }

        /**
         * Each call makes a new config from the builder's current values.
         */
        public FeatureConfig build() {
            return new FeatureConfig(this);
        }
    }
}
