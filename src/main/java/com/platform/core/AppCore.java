package com.platform.core;

/** The app's visible state: 1 once a window of the app has come to the front. */
public class AppCore {
    private static int visibleState;

    public static void setVisibleState(int state) {
        visibleState = state;
    }
}
