/*
 * One shared set of ad types whose controllers are loaded. Registering a type twice keeps a single
 * entry, and the set iterates in enum order.
 */
package ad.sdk.core.api.impl.registry;

import java.util.EnumSet;

import ad.sdk.core.api.impl.type.AdType;

/** The ad types whose controllers are loaded. */
public class RenroNix {
    private static final RenroNix instance = new RenroNix();
    public final EnumSet<AdType> types = EnumSet.noneOf(AdType.class);

    public static RenroNix getInstance() {
        return instance;
    }

    /**
     * A null type throws NullPointerException, because EnumSet refuses nulls.
     */
    public synchronized void register(AdType type) {
        types.add(type);
    }
}
