package app.device.info;

import ms.bz.bd.c.Pgl.a_2;

public final class RequestConfig extends a_2 {
    public final a_2 baseConfig;

    public RequestConfig(a_2 baseConfig) {
        this.baseConfig = baseConfig;
    }

    public a_2 getBaseConfig() {
        return this.baseConfig;
    }

    public static class RequestConfigBuilder extends a_2.pgla<RequestConfigBuilder> {
        public RequestConfigBuilder(String str, String str2, String str3, int i) {
            super(str, str2, str3, i);
        }

        public RequestConfigBuilder setRetries(int i) {
            O0OOOOo(i);
            return this;
        }

        public RequestConfigBuilder setTag(String str) {
            o0O0(str);
            return this;
        }

        public RequestConfig build() {
            ooOOOOOO();
            return new RequestConfig(this);
        }

        public RequestConfigBuilder addHeader(String str, String str2) {
            OOooOoo(str, str2);
            return this;
        }
    }
}
