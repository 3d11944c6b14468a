package com.vivo.mobilead.manager;

import com.vivo.mobilead.model.AdConfig;

/** Holds the ad SDK's server config once it is parsed. */
public class ConfigManager {
    private static final ConfigManager INSTANCE = new ConfigManager();
    private volatile AdConfig config;

    public static ConfigManager getInstance() {
        return INSTANCE;
    }

    public AdConfig getConfig() {
        return config;
    }

    public void setConfig(AdConfig config) {
        this.config = config;
    }

    public String getAppId() {
        return AdManager.getInstance().getAppId();
    }
}
