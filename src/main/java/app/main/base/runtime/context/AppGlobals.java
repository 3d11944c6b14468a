package app.main.base.runtime.context;

import android.content.Context;

import app.config.remote.XmlMap;
import app.sdk.bridge.AppSdk;

/** The app context, and the XML config once someone has read it (null until then). */
public class AppGlobals {
    private static final AppGlobals INSTANCE = new AppGlobals();
    public XmlMap config;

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
