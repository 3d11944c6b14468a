// Stand-in for the outside ad SDK's runtime holder (its native-backed internals can't be had here):
// the app context, the SDK's settings (values set by whoever sets them) and its report sink.
package sdk.ads.core.internal.base.runtime;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import app.sdk.bridge.AppSdk;
import sdk.ads.core.internal.base.runtime.net.ReportSink;

public class AppContextProvider {
    private static final AppContextProvider INSTANCE = new AppContextProvider();
    private final Settings settings = new Settings();
    public ReportSink reportSink;

    public static AppContextProvider getInstance() {
        return INSTANCE;
    }

    public Context getContext() {
        return AppSdk.getInstance().getContext();
    }

    public Settings getSettings() {
        return settings;
    }

    public ReportSink getReportSink() {
        return reportSink;
    }

    public static class Settings {
        public final Map<String, Object> values = new HashMap<>();

        public int getInt(String key, int defaultValue) {
            Object value = values.get(key);
            return value instanceof Integer ? (Integer) value : defaultValue;
        }

        public String getString(String key, String defaultValue) {
            Object value = values.get(key);
            return value instanceof String ? (String) value : defaultValue;
        }

        public int getIntFor(String group, String key, int defaultValue) {
            return getInt(group + "." + key, defaultValue);
        }
    }
}
