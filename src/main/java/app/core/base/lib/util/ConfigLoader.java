package app.core.base.lib.util;

import android.app.Application;
import android.text.TextUtils;

import ad.util.log.DeviceUtils2;

/** The base address of a config server: the manifest meta-data named by key, else the default. */
public class ConfigLoader {
    public static String initConfig(Application application, boolean secondary, String key, String defaultValue) {
        String value = DeviceUtils2.getMetaData(application, key);
        return TextUtils.isEmpty(value) ? defaultValue : value;
    }
}
