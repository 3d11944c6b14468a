/*
 * Keeps only the app id, name, data and controller; the Pangle builder also keeps the theme,
 * notify, debug, network and multi-process settings dropped here.
 */
package com.bytedance.sdk.openadsdk;

/** Stand-in for the Pangle ad SDK's init config (outside SDK): holds what the builder is given. */
public class TTAdConfig {
    private String appId;
    private String appName;
    private String data;
    private TTCustomController customController;

    public static class Builder {
        private final TTAdConfig config = new TTAdConfig();

        public Builder appId(String appId) {
            config.appId = appId;
            return this;
        }

        public Builder appName(String appName) {
            config.appName = appName;
            return this;
        }

        public Builder titleBarTheme(int theme) {
            return this;
        }

        public Builder allowShowNotify(boolean allow) {
            return this;
        }

        public Builder debug(boolean debug) {
            return this;
        }

        public Builder directDownloadNetworkType(int... types) {
            return this;
        }

        public Builder supportMultiProcess(boolean support) {
            return this;
        }

        public Builder data(String data) {
            config.data = data;
            return this;
        }

        public Builder customController(TTCustomController controller) {
            config.customController = controller;
            return this;
        }

        public TTAdConfig build() {
            return config;
        }
    }
}
