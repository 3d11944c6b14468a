/*
 * Builds a fixed table once, at class load, that maps the ResponseHandler type to a SparseArray
 * holding one AdServiceImpl at key 0.
 */
package com.renronix;

import android.util.SparseArray;

import java.util.HashMap;

import app.sdk.base.util.registry.AdListener;
import app.ad.service.AdServiceImpl;
import app.callback.listener.ResponseHandler;

public final class ProviderRegistry implements AdListener {

    private static final HashMap<Class, SparseArray<Object>> handlers;

    static {
        handlers = new HashMap<>();

        SparseArray<Object> adProtocolMap = new SparseArray<Object>();
        adProtocolMap.put(0, new AdServiceImpl());
        handlers.put(ResponseHandler.class, adProtocolMap);
    }

    @Override
    public HashMap<Class, SparseArray<Object>> getHandlers() {
        // Returns the shared map itself, so any change a caller makes is seen by every later
        // caller.
        return handlers;
    }
}
