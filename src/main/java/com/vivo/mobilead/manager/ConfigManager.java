package com.vivo.mobilead.manager;

import com.vivo.mobilead.model.AdConfig;

import org.json.JSONObject;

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

    /**
     * Takes a config the server sent as the SDK's config. The names of its parts are not in the program,
     * so none is read: the config stays unset (its ad sources and timeouts fall back to the defaults).
     */
    public AdConfig parseConfig(JSONObject content) {
        AdConfig parsed = new AdConfig();
        setConfig(parsed);
        return parsed;
    }

    public String getAppId() {
        return AdManager.getInstance().getAppId();
    }
}
