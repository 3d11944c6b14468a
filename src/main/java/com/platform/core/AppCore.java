package com.platform.core;

/**
 * The app's visible state (1 once a window of the app has come to the front) and the two values the
 * feedback dialog sets.
 */
public class AppCore {
    private static int visibleState;
    private static String primaryValue;
    private static String secondaryValue;

    public static void setVisibleState(int state) {
        visibleState = state;
    }

    public static void setPrimaryValue(String value) {
        primaryValue = value;
    }

    public static void setSecondaryValue(String value) {
        secondaryValue = value;
    }
}
