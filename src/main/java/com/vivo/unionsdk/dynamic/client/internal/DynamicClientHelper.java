package com.vivo.unionsdk.dynamic.client.internal;

import com.vivo.unionsdk.utils.Helpers;

/** Whether the SDK runs as a downloaded plugin (the "dynamic" client). */
public class DynamicClientHelper {
    private static final DynamicClientHelper instance = new DynamicClientHelper();

    public static DynamicClientHelper getInstance() {
        return instance;
    }

    public boolean isActive() {
        return Helpers.isDynamicEnv();
    }

    public boolean isEnabled() {
        return isActive();
    }

    public String getVersion() {
        return isActive() ? "dynamic" : "builtin";
    }
}
