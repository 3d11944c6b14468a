/*
 * Settings passed across as string pairs: appendToMap writes the process name, the app type and
 * the two flags, and fromMap reads them back. initCallback is never put into the map, and appType
 * stays -1 until it is set or read from a map.
 */
package com.vivo.unionsdk.open;

import java.util.Map;

/** The game's SDK settings; handed to the client as a map ({@link #appendToMap}, {@link #fromMap}). */
public class VivoConfigInfo {
    private static final String KEY_PROCESS = "processName";
    private static final String KEY_APP_TYPE = "appType";
    private static final String KEY_PASS_PRIVACY = "passPrivacy";
    private static final String KEY_SELF_CHECK = "selfCheck";

    private String processName;
    private int appType = -1;
    private boolean passPrivacy;
    private boolean selfCheck;
    private InitCallback initCallback;

    public String getProcessName() {
        return processName;
    }

    public int getAppType() {
        return appType;
    }

    public void setAppType(int appType) {
        this.appType = appType;
    }

    public boolean isPassPrivacy() {
        return passPrivacy;
    }

    public boolean isSelfCheck() {
        return selfCheck;
    }

    public InitCallback getInitCallback() {
        return initCallback;
    }

    public void setInitCallback(InitCallback initCallback) {
        this.initCallback = initCallback;
    }

    public void appendToMap(Map<String, String> map) {
        // A null processName is left out rather than stored; fromMap still reads it back as null,
        // because a missing key gives null.
        if (processName != null) {
            map.put(KEY_PROCESS, processName);
        }
        map.put(KEY_APP_TYPE, String.valueOf(appType));
        map.put(KEY_PASS_PRIVACY, String.valueOf(passPrivacy));
        map.put(KEY_SELF_CHECK, String.valueOf(selfCheck));
    }

    public void fromMap(Map<String, String> map) {
        if (map == null) {
            return;
        }
        // An absent key sets processName to null and overwrites any earlier value.
        processName = map.get(KEY_PROCESS);
        // Without the key, appType keeps its current value; a value that is not numeric throws
        // NumberFormatException.
        if (map.containsKey(KEY_APP_TYPE)) {
            appType = Integer.parseInt(map.get(KEY_APP_TYPE));
        }
        // parseBoolean returns false for a missing key or for any text other than "true" in any
        // letter case, so absent flags reset to false.
        passPrivacy = Boolean.parseBoolean(map.get(KEY_PASS_PRIVACY));
        selfCheck = Boolean.parseBoolean(map.get(KEY_SELF_CHECK));
    }
}
