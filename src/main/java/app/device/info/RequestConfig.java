/*
 * Holds an a_2 configuration built through RequestConfigBuilder, whose setters forward to the
 * a_2.pgla base class and return the builder for chaining.
 */
package app.device.info;

import ms.bz.bd.c.Pgl.a_2;

public final class RequestConfig extends a_2 {
    /**
     * RequestConfig extends a_2 too, but callers such as ProviderBridge read the wrapped instance
     * through getBaseConfig.
     */
    public final a_2 baseConfig;

    public RequestConfig(a_2 baseConfig) {
        this.baseConfig = baseConfig;
    }

    public a_2 getBaseConfig() {
        return this.baseConfig;
    }

    public static class RequestConfigBuilder extends a_2.pgla<RequestConfigBuilder> {
        public RequestConfigBuilder(String appId, String license, String channel, int region) {
            super(appId, license, channel, region);
        }

        public RequestConfigBuilder setRetries(int retries) {
            O0OOOOo(retries);
            return this;
        }

        public RequestConfigBuilder setTag(String tag) {
            o0O0(tag);
            return this;
        }

        /**
         * ooOOOOOO runs before wrapping, and the builder itself becomes baseConfig, so
         * getBaseConfig returns this same builder object.
         */
        public RequestConfig build() {
            ooOOOOOO();
            return new RequestConfig(this);
        }

        public RequestConfigBuilder addHeader(String name, String value) {
            OOooOoo(name, value);
            return this;
        }
    }
}
