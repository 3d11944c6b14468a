/*
 * Keeps one shared list of the order ids of shown ads, in the order they were recorded. An id
 * recorded twice appears twice.
 */
package ad.sdk.core.api.impl.config;

import java.util.ArrayList;
import java.util.List;

/** The orders whose ads were shown. */
public class ShowHistory {
    private static final ShowHistory instance = new ShowHistory();
    public final List<Long> shown = new ArrayList<>();

    public static ShowHistory getInstance() {
        return instance;
    }

    /**
     * Adds under the instance's lock.
     */
    public synchronized void recordShown(long orderId) {
        shown.add(orderId);
    }
}
