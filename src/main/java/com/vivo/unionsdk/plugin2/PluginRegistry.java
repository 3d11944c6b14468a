/*
 * Keeps a single, lazily created list of Plugin instances, using a nested holder class. Plugins
 * stay in the order they were added and are started in that order.
 */
package com.vivo.unionsdk.plugin2;

import android.content.Context;

import com.vivo.unionsdk.dynamic.stability.StabilityReporter;
import com.vivo.unionsdk.utils.LOG;

import java.util.ArrayList;
import java.util.List;

import static ad.util.text.StringDecoder.decode;

public class PluginRegistry {

    public static class Holder {
        private static final PluginRegistry instance = new PluginRegistry();

        public static PluginRegistry getInstance() {
            return instance;
        }
    }

    public static PluginRegistry getInstance() {
        return Holder.getInstance();
    }

    private List<Plugin> plugins = new ArrayList<>();

    /**
     * Returns the live list, so a caller that changes it changes the registry.
     */
    public List<Plugin> getPlugins() {
        return plugins;
    }

    private PluginRegistry() {}

    public void addPlugin(Plugin plugin) {
        // No duplicate check: adding the same plugin twice makes it start twice.
        plugins.add(plugin);
    }

    public void startPlugins(Context context) {
        for (Plugin plugin : plugins) {
            // Catching Throwable per plugin means one failing plugin does not stop the rest from
            // starting.
            try {
                plugin.startPlugin(context);
            } catch (Throwable e) {
                LOG.e(decode(new byte[]{}, 149),
                        decode(new byte[]{}, 191), e);
                StabilityReporter.getInstance().reportException(e, false);
            }
        }
    }
}
