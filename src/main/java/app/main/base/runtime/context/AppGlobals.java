package app.main.base.runtime.context;

import android.content.Context;

import app.config.remote.XmlMap;
import app.sdk.bridge.AppSdk;

/** The app context and its config map, for the helpers that have neither. */
public class AppGlobals {
    private static final AppGlobals INSTANCE = new AppGlobals();
    private XmlMap config;

    public static AppGlobals getInstance() {
        return INSTANCE;
    }

    public Context getContext() {
        return AppSdk.getInstance().getContext();
    }

    public XmlMap getConfig() {
        return config;
    }
}
