/*
 * Builds one static registry when the class loads, mapping ActivityMarker to a SparseArray whose
 * slot 0 holds an AppLifecycleService. getRegistry returns that same HashMap, so every instance
 * shares it.
 */
package com.welnofen;

import android.util.SparseArray;

import java.util.HashMap;

import app.core.common.util.registry.AdListener;
import app.callback.listener.ActivityMarker;
import app.prefs.AppLifecycleService;

public final class ListenerRegistry
        implements AdListener {

    private static final HashMap<Class, SparseArray<Object>> registry;

    static {
        registry = new HashMap<>();
        SparseArray<Object> actV =
                new SparseArray<>();
        actV.put(0, new AppLifecycleService());
        registry.put(ActivityMarker.class, actV);
    }

    @Override
    public HashMap<Class, SparseArray<Object>> getRegistry() {
        return registry;
    }
}
