/*
 * Exposes one shared AtomicBoolean flag that starts false; isEnabled reads it and any class can
 * set it.
 */
package app.activity.tracking;

import java.util.concurrent.atomic.AtomicBoolean;

public class SwitchState {

    public static final AtomicBoolean flag = new AtomicBoolean(false);

    static {
        new AtomicBoolean(false);
    }

    public static boolean isEnabled() {
        return flag.get();
    }
}
