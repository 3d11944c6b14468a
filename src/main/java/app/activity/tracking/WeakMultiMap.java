/*
 * Maps each key to a list of weakly held values. getLiveValues returns the values not yet
 * garbage-collected for a key, removes cleared references along the way and drops the key once
 * none remain. It does all this while synchronized on the map instance.
 */
package app.activity.tracking;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class WeakMultiMap<K, V> {
    public Map<K, List<WeakReference<V>>> valuesByKey = new HashMap<>();

    /**
     * Returns a new list on each call. An unknown key or an empty list yields the shared immutable
     * empty list.
     */
    public Collection<V> getLiveValues(K key) {
        synchronized (this) {
            List<WeakReference<V>> values = valuesByKey.get(key);
            if (values == null || values.isEmpty()) {
                return Collections.emptyList();
            }

            List<V> resultValues = new ArrayList<>();
            for (Iterator<WeakReference<V>> iterator = values.iterator(); iterator.hasNext(); ) {
                WeakReference<V> reference = iterator.next();
                V value = reference.get();
                if (value != null) {
                    resultValues.add(value);
                } else {
                    // Cleared references are removed during the walk, so the stored list shrinks
                    // as its values are collected.
                    iterator.remove();
                }
            }

            // Example: a key holding two references that were both collected. Both are removed,
            // the result is empty and the key is dropped, so the next call takes the empty-list
            // branch.
            if (resultValues.isEmpty()) {
                valuesByKey.remove(key);
            }
            return resultValues;
        }
    }
}
