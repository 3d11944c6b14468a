/*
 * Keeps one lazily created instance per subclass of InstanceRegistry in a shared static map keyed
 * by its Class. getInstance looks the class up and, on a miss, builds it through its no-argument
 * constructor and caches it.
 */
package app.core.registry;

import java.util.HashMap;
import java.util.Map;

/**
 * @Description 按类缓存单例实例
 **/
public abstract class InstanceRegistry {

    public static final class RegistryHolder {
        public static Map<Class<? extends InstanceRegistry>, InstanceRegistry> instances = new HashMap<Class<? extends InstanceRegistry>, InstanceRegistry>();

        public static Map getInstances() {
            return instances;
        }
    }

    /**
     * Synchronized on the class, so concurrent callers get one instance per class. If construction
     * throws, null is returned and nothing is cached.
     */
    public static synchronized <E extends InstanceRegistry> InstanceRegistry getInstance(Class<E> clazz) {
        if (RegistryHolder.getInstances().containsKey(clazz)) {
            return (InstanceRegistry) RegistryHolder.getInstances().get(clazz);
        } else {
            E o = null;
            try {
                o = clazz.newInstance();
                RegistryHolder.getInstances().put(clazz, o);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InstantiationException e) {
                e.printStackTrace();
            }
            return o;
        }

    }
}
