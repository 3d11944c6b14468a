package com.vivo.mobilead.antifraud.server;

/** Keeps the server's latest {@link ServerConfig}; null until the server sent one. */
public final class ServerConfigManager {
    private static final ServerConfigManager INSTANCE = new ServerConfigManager();
    private volatile ServerConfig config;

    private ServerConfigManager() {
    }

    public static ServerConfigManager getInstance() {
        return INSTANCE;
    }

    public ServerConfig getConfig() {
        return config;
    }

    void setConfig(ServerConfig config) {
        this.config = config;
    }
}
