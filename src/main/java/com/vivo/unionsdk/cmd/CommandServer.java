package com.vivo.unionsdk.cmd;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/** The app type each package registered with (as the service side keeps it); 1, a game, unless told otherwise. */
public class CommandServer {
    private static CommandServer instance;
    private final Map<String, Integer> appTypes = new HashMap<>();

    public static synchronized CommandServer getInstance(Context context) {
        if (instance == null) {
            instance = new CommandServer();
        }
        return instance;
    }

    public void setAppType(String pkg, int appType) {
        appTypes.put(pkg, appType);
    }

    public int getAppType(String pkg) {
        Integer type = appTypes.get(pkg);
        return type == null ? 1 : type;
    }
}
