/*
 * Accumulates the manifest requirements as nine separate lists that start empty and only grow.
 * Each add method appends one entry, and each getter returns the backing list itself. Because no
 * copy is made, changes a caller makes to a returned list alter this object. Entries added later
 * also show up in a list fetched earlier.
 */
package com.vivo.unionsdk.packageinfo;

import java.util.ArrayList;

/**
 * What the integration template asks of the game's manifest: required and forbidden activities, plugin activities,
 * required and forbidden services, meta-data, and three lists of resource names that must not exist.
 */
public class ManifestInfo {
    /**
     * Lists are final and created here, so the getters never return null, even when nothing was
     * added.
     */
    private final ArrayList<ActivityComponent> activities = new ArrayList<>();
    private final ArrayList<ActivityComponent> forbiddenActivities = new ArrayList<>();
    /**
     * Plugin activities use the same ActivityComponent type as required and forbidden ones; only
     * the list an entry sits in tells them apart.
     */
    private final ArrayList<ActivityComponent> pluginActivities = new ArrayList<>();
    private final ArrayList<ComponentInfo> services = new ArrayList<>();
    private final ArrayList<ComponentInfo> forbiddenServices = new ArrayList<>();
    private final ArrayList<MetaDataInfo> metaDataList = new ArrayList<>();
    private final ArrayList<String> primaryResourceNames = new ArrayList<>();
    private final ArrayList<String> secondaryResourceNames = new ArrayList<>();
    private final ArrayList<String> tertiaryResourceNames = new ArrayList<>();

    /**
     * There is no duplicate or null check: adding the same component twice keeps both entries, in
     * insertion order.
     */
    public void addActivity(ActivityComponent activity) {
        activities.add(activity);
    }

    public void addForbiddenActivity(ActivityComponent activity) {
        forbiddenActivities.add(activity);
    }

    public void addPluginActivity(ActivityComponent activity) {
        pluginActivities.add(activity);
    }

    public void addService(ComponentInfo service) {
        services.add(service);
    }

    public void addForbiddenService(ComponentInfo service) {
        forbiddenServices.add(service);
    }

    public void addMetaData(MetaDataInfo metaData) {
        metaDataList.add(metaData);
    }

    /**
     * The three resource-name lists are filled and read separately; a name added to one does not
     * appear in the others.
     */
    public void addPrimaryResourceName(String resourceName) {
        primaryResourceNames.add(resourceName);
    }

    public void addSecondaryResourceName(String resourceName) {
        secondaryResourceNames.add(resourceName);
    }

    public void addTertiaryResourceName(String resourceName) {
        tertiaryResourceNames.add(resourceName);
    }

    /**
     * Returns the live list, not a copy, so clearing the result also empties the stored
     * requirements.
     */
    public ArrayList<ActivityComponent> getActivities() {
        return activities;
    }

    public ArrayList<ActivityComponent> getForbiddenActivities() {
        return forbiddenActivities;
    }

    public ArrayList<ActivityComponent> getPluginActivities() {
        return pluginActivities;
    }

    public ArrayList<ComponentInfo> getServices() {
        return services;
    }

    public ArrayList<ComponentInfo> getForbiddenServices() {
        return forbiddenServices;
    }

    public ArrayList<MetaDataInfo> getMetaDataList() {
        return metaDataList;
    }

    public ArrayList<String> getPrimaryResourceNames() {
        return primaryResourceNames;
    }

    public ArrayList<String> getSecondaryResourceNames() {
        return secondaryResourceNames;
    }

    public ArrayList<String> getTertiaryResourceNames() {
        return tertiaryResourceNames;
    }
}
