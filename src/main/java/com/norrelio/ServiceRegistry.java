/*
 * Builds a table once, at class load, from three listener types to SparseArrays that each hold one
 * implementation at key 0. LifecycleMarker maps to LifecycleServiceAdapter, PermissionHelper to
 * FeedbackService and VisibilityController to AppServiceImpl. getHandlers returns this same table
 * to every caller.
 */
package com.norrelio;

import android.util.SparseArray;

import java.util.HashMap;

import app.callback.listener.LifecycleMarker;
import app.sdk.base.util.registry.AdListener;
import app.lifecycle.LifecycleServiceAdapter;
import app.callback.listener.PermissionHelper;
import app.ui.service.FeedbackService;
import app.callback.listener.VisibilityController;
import service.AppServiceImpl;

public final class ServiceRegistry implements AdListener {

    private static final HashMap<Class, SparseArray<Object>> handlers;

    static {
        handlers = new HashMap<>();

        // All three instances are built during static initialization, so an exception in any of
        // their constructors shows up as a class initialization error.
        SparseArray<Object> lifecycleManagerMap = new SparseArray<Object>();
        lifecycleManagerMap.put(0, new LifecycleServiceAdapter());
        handlers.put(LifecycleMarker.class, lifecycleManagerMap);
        SparseArray<Object> feedbackMap = new SparseArray<Object>();
        feedbackMap.put(0, new FeedbackService());
        handlers.put(PermissionHelper.class, feedbackMap);
        SparseArray<Object> appServiceMap = new SparseArray<Object>();
        appServiceMap.put(0, new AppServiceImpl());
        handlers.put(VisibilityController.class, appServiceMap);
    }

    @Override
    public HashMap<Class, SparseArray<Object>> getHandlers() {
        return handlers;
    }
}
