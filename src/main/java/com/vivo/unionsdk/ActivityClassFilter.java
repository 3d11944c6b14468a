package com.vivo.unionsdk;

/** Tells the SDK's own activities (its page host) from the game's, which alone are tracked. */
public class ActivityClassFilter {
    private static final String[] SDK_PACKAGES = {"com.vivo.unionsdk.", "com.vivo.sdkplugin."};

    public static boolean isFiltered(String className) {
        if (className == null) {
            return true;
        }
        for (String pkg : SDK_PACKAGES) {
            if (className.startsWith(pkg)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isAllowed(String className) {
        return !isFiltered(className);
    }
}
