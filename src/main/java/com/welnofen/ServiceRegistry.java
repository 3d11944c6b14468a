/*
 * Gives AdListener a fixed registry built once when the class loads, in which ResultListener maps
 * to index 0 holding a single ServiceInitImpl. getServiceMap returns that same shared map on every
 * call, so any change a caller makes is seen by all callers.
 */
package com.welnofen;

import android.util.SparseArray;

import java.util.HashMap;

import app.callback.listener.ResultListener;
import core.app.main.common.service.AdListener;
import app.modules.loader.ServiceInitImpl;

public final class ServiceRegistry implements AdListener {
    private static final HashMap<Class, SparseArray<Object>> serviceMap;

    @Override
    public HashMap<Class, SparseArray<Object>> getServiceMap() {
        return serviceMap;
    }

    // Maps each service type to its implementations, keyed by index.
    static {
        HashMap hashMap = new HashMap();
        serviceMap = hashMap;
        SparseArray sparseArray = new SparseArray();
        sparseArray.put(0, new ServiceInitImpl());
        hashMap.put(ResultListener.class, sparseArray);
    }
}
