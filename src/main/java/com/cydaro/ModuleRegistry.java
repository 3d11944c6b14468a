/*
 * Builds a fixed table once, at class load, that maps the ViewBanner type to a SparseArray holding
 * one ReportBridgeImpl at key 0.
 */
package com.cydaro;

import android.util.SparseArray;

import java.util.HashMap;

import app.callback.listener.ViewBanner;
import app.sdk.base.util.registry.AdListener;
import app.clicks.ReportBridgeImpl;

public final class ModuleRegistry implements AdListener {

    private static final HashMap<Class, SparseArray<Object>> handlers;

    static {
        handlers = new HashMap<>();

        SparseArray<Object> reportBridgeMap = new SparseArray<Object>();
        reportBridgeMap.put(0, new ReportBridgeImpl());
        handlers.put(ViewBanner.class, reportBridgeMap);
    }

    @Override
    public HashMap<Class, SparseArray<Object>> getHandlers() {
        // Returns the shared map itself, so any change a caller makes is seen by every later
        // caller.
        return handlers;
    }
}
