package com.vivo.unionsdk.dynamic.client.hook;

import android.content.Context;

import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.SafetyTask;

/**
 * Prepares the host for a plugin-loaded SDK, then runs the rest of the init. Built into the game, the SDK needs no
 * hooks, so the task runs at once.
 */
public class HookInstaller {
    public static void install(Context context, String hookConfig, SafetyTask onInstalled) {
        LOG.d("HookInstaller", "dynamic " + Helpers.isDynamicEnv() + " config " + hookConfig);
        onInstalled.run();
    }
}
