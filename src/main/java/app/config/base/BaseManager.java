package app.config.base;

import java.util.HashMap;
import java.util.Map;

/** Base of the managers: one instance per manager class, made on first use. */
public class BaseManager {
    private static final Map<Class<?>, BaseManager> INSTANCES = new HashMap<>();

    public static synchronized BaseManager getInstance(Class<? extends BaseManager> type) {
        BaseManager instance = INSTANCES.get(type);
        if (instance == null) {
            try {
                instance = type.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
            INSTANCES.put(type, instance);
        }
        return instance;
    }
}
