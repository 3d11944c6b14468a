package com.app.config;

import app.config.remote.PromoHelper;

/** Config values by key, from the shell config that PromoHelper loaded; "" when absent. */
public class RemoteConfig {
    public static String getValue(String key) {
        return PromoHelper.getInstance().getConfig(key);
    }

    public static String loadConfig(String key) {
        return getValue(key);
    }
}
