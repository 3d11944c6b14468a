/*
 * Creates plugin objects by reflection from a map of plugin names to class names, registers them
 * in the PluginRegistry singleton, and then starts every registered plugin. Entries are skipped if
 * the name is empty, lacks the required prefix, or maps to an empty class name. A class that fails
 * to load, instantiate or cast is logged and reported, and the loop continues.
 */
package com.vivo.unionsdk.plugin2;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.unionsdk.dynamic.stability.StabilityReporter;
import com.vivo.unionsdk.utils.LOG;

import java.util.Map;

import static ad.util.text.StringDecoder.decode;
import static ad.util.text.StringDecryptKt.decrypt2;

/**
 * 插件加载
 */
public class PluginLoader {

    public static void loadPlugins(Context context, Map<String, String> plugins) {
        for (String pluginName : plugins.keySet()) {
            if (TextUtils.isEmpty(pluginName)) {
                continue;
            }

            if (!pluginName.startsWith(decrypt2(new byte[]{}, 221))) {
                continue;
            }

            String fullName = plugins.get(pluginName);
            if (TextUtils.isEmpty(fullName)) {
                continue;
            }
            try {
                Class<?> pluginClass = Class.forName(fullName);
                // The class needs an accessible no-argument constructor. A class that is not a
                // Plugin throws ClassCastException, which the catch handles.
                Plugin plugin = (Plugin) pluginClass.newInstance();

                PluginRegistry.getInstance().addPlugin(plugin);
            } catch (Exception e) {
                LOG.e(decode(new byte[]{}, 235),
                        (decrypt2(new byte[]{}, 101) + fullName + decode(new byte[]{}, 72)), e);
                StabilityReporter.getInstance().reportException(e, false);
            }
        }

        // This starts all plugins in the registry, including ones added by earlier calls, so a
        // repeated call starts them again.
        PluginRegistry.getInstance().startPlugins(context);
    }
}
