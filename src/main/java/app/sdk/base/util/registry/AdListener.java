package app.sdk.base.util.registry;

import android.util.SparseArray;

import java.util.HashMap;

/** A service registry: each service interface with its implementations. */
public interface AdListener {
    HashMap<Class, SparseArray<Object>> getHandlers();
}
