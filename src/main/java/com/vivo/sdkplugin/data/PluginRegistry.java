/*
 * Process-wide singleton that records plugins registered for the host app and resolves a package
 * name to its plugin. It keeps two maps: packageMap goes from a registered package name to a
 * plugin key, and plugins goes from that key, the plugin's own package name, to its PluginInfo.
 * findPlugin chains the two lookups. init must run before register, because register dereferences
 * the stored context.
 */
package com.vivo.sdkplugin.data;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.unionsdk.utils.LOG;

import java.util.HashMap;

import ad.util.text.StringDecryptKt;

public class PluginRegistry {
    private static PluginRegistry instance;
    private Context context;
    private String currentPackage;
    private HashMap<String, String> packageMap = new HashMap<String, String>(); // package name -> plugin key
    private HashMap<String, PluginInfo> plugins = new HashMap<String, PluginInfo>(); // plugin key -> plugin info

    private PluginRegistry() {}

    public static synchronized PluginRegistry getInstance() {
        if (null == instance) {
            instance = new PluginRegistry();
        }
        return instance;
    }

    public PluginInfo getPlugin(String id) {
        return plugins.get(id);
    }

    public void setCurrentPackage(String pkg) {
        currentPackage = pkg;
    }

    public String getCurrentPackage() {
        return currentPackage;
    }

    /**
     * Keeps the application context from the first call only; later calls return without changing
     * it.
     */
    public void init(Context context) {
        if (null != this.context) {
            return;
        }
        this.context = context.getApplicationContext();
    }

    public void register(String packageName, PluginInfo pluginInfo, PluginInfo secondPluginInfo) {
        //当前注册的包名和插件里的包名必须一致
        String msg = StringDecryptKt.decrypt2(new byte[]{}, 177) + packageName + StringDecryptKt.decrypt2(new byte[]{}, 224) + context.getPackageName();
        LOG.i(StringDecryptKt.decrypt2(new byte[]{}, 223), msg);
        // Registration for any other package is dropped after the log line, with nothing stored.
        if (!context.getPackageName().equals(packageName)) {
            return;
        }

        synchronized (plugins) {
            // Entries are keyed by each plugin's own package name, so a repeated registration
            // replaces the earlier entry.
            plugins.put(pluginInfo.getPackageName(), pluginInfo);
            if (null != secondPluginInfo) {
                plugins.put(secondPluginInfo.getPackageName(), secondPluginInfo);
            }
        }
        // Only the first plugin is reachable through findPlugin; the second one can be reached
        // only by its key through getPlugin.
        packageMap.put(packageName, pluginInfo.getPackageName());
    }

    /**
     * Removes just the package mapping; the PluginInfo stays in plugins and getPlugin still
     * returns it. The code argument is not used.
     */
    public void unregister(String packageName, int code) {
        packageMap.remove(packageName);
    }

    public PluginInfo findPlugin(String packName) {
        PluginInfo plugin = null;

        if (TextUtils.isEmpty(packName) || packageMap.size() <= 0) {
            return plugin;
        }
        String pid = packageMap.get(packName);
        if (TextUtils.isEmpty(pid)) {
            return plugin;
        }
        plugin = plugins.get(pid);

        return plugin;
    }

}
