/*
 * Collects a package's components into maps keyed by each component's name, so a second component
 * with the same name replaces the first. The getters hand out the live maps, not copies. The
 * metadata bundle stays null until setMetaData is called.
 */
package com.vivo.unionsdk;

import android.os.Bundle;

import com.vivo.unionsdk.packageinfo.ActivityComponent;
import com.vivo.unionsdk.packageinfo.ComponentInfo;

import java.util.HashMap;
import java.util.Map;

/** The game's own package as the system parsed it, components by class name. */
public class ParsedPackage {
    /**
     * Activities and receivers hold ActivityComponent, while services and component names hold the
     * more general ComponentInfo.
     */
    private final Map<String, ActivityComponent> activities = new HashMap<>();
    private final Map<String, ActivityComponent> receivers = new HashMap<>();
    private final Map<String, ComponentInfo> services = new HashMap<>();
    private final Map<String, ComponentInfo> componentNames = new HashMap<>();
    private Bundle metaData;

    public void addActivity(ActivityComponent activity) {
        activities.put(activity.getName(), activity);
    }

    public void addReceiver(ActivityComponent receiver) {
        receivers.put(receiver.getName(), receiver);
    }

    public void addService(ComponentInfo service) {
        services.put(service.getName(), service);
    }

    public void addComponentName(ComponentInfo component) {
        componentNames.put(component.getName(), component);
    }

    public void setMetaData(Bundle metaData) {
        this.metaData = metaData;
    }

    public Bundle getMetaData() {
        return metaData;
    }

    public Map<String, ActivityComponent> getActivities() {
        return activities;
    }

    public Map<String, ComponentInfo> getServices() {
        return services;
    }

    /**
     * Returns the map filled by addReceiver.
     */
    public Map<String, ActivityComponent> getPluginActivities() {
        return receivers;
    }

    /**
     * Returns the map filled by addComponentName.
     */
    public Map<String, ComponentInfo> getPluginServices() {
        return componentNames;
    }
}
