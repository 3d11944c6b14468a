/*
 * Builds a fixed table once, at class load, that maps the EventTracker type to a SparseArray
 * holding one AnalyticsServiceImpl at key 0.
 */
package com.cyvivo;

import android.util.SparseArray;

import java.util.HashMap;

import app.callback.listener.EventTracker;
import app.sdk.base.util.registry.AdListener;
import app.analytics.bridge.AnalyticsServiceImpl;

public final class ConverterRegistry implements AdListener {

    private static final HashMap<Class, SparseArray<Object>> handlers;

    static {
        handlers = new HashMap<>();

        SparseArray<Object> analyticsServiceImplMap = new SparseArray<Object>();
        analyticsServiceImplMap.put(0, new AnalyticsServiceImpl());
        handlers.put(EventTracker.class, analyticsServiceImplMap);
    }

    @Override
    public HashMap<Class, SparseArray<Object>> getHandlers() {
        // Returns the shared map itself rather than a copy, so every caller sees the same entries.
        return handlers;
    }
}
