package com.vivo.unionsdk.cmd;

import android.content.Context;

/**
 * The service side's record of how each package registered (its app type). No package registers with a service here:
 * each is taken as a game (type 1), the type the SDK starts with.
 */
public class CommandServer {
    private static final CommandServer instance = new CommandServer();

    public static CommandServer getInstance(Context context) {
        return instance;
    }

    public int getAppType(String pkg) {
        return 1;
    }
}
