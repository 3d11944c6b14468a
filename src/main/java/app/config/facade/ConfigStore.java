package app.config.facade;

import ad.util.log.DeviceUtils2;
import app.sdk.bridge.AppSdk;

/** The shell's settings: the meta-data of the manifest's application entry. */
public class ConfigStore {
    private static final ConfigStore SHARED = new ConfigStore();

    public static ConfigStore getShared() {
        return SHARED;
    }

    public String getString(String key) {
        return DeviceUtils2.getMetaData(AppSdk.getInstance().getContext(), key);
    }

    public String getStringOr(String key, String defaultValue) {
        String value = getString(key);
        return value != null ? value : defaultValue;
    }

    public static ConfigStore getInstance() {
        return SHARED;
    }

    /** The path of a config file, as the settings name it under the given key. */
    public String resolvePath(String key) {
        return getString(key);
    }
}
