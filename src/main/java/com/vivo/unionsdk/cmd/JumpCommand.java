package com.vivo.unionsdk.cmd;

import android.app.Activity;

import java.util.Map;

/** Asks the service to open one of its pages (login, pay, exit ...) over the game's activity. */
public class JumpCommand extends BaseCommand {
    public JumpCommand(Activity activity, int jumpType, Map<String, String> params) {
        super(100);
        put("jumpType", jumpType);
        put("packageName", activity.getPackageName());
        setParams(params);
    }
}
