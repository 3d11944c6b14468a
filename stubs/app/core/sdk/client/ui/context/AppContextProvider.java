// Stand-in for the outside ad SDK's UI context holder (the tracking code is a slice of that SDK): the app context.
package app.core.sdk.client.ui.context;

import android.content.Context;

import app.sdk.bridge.AppSdk;

public class AppContextProvider {
    private static final AppContextProvider INSTANCE = new AppContextProvider();

    public static AppContextProvider getInstance() {
        return INSTANCE;
    }

    public Context getContext() {
        return AppSdk.getInstance().getContext();
    }
}
