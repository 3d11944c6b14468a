package core.app.main.common.service;

import android.util.SparseArray;

import java.util.HashMap;

/** A service registry: each service interface with its implementations. */
public interface AdListener {
    HashMap<Class, SparseArray<Object>> getServiceMap();
}
