/*
 * One process-wide instance holds the debug flag. The flag is volatile, so a change from one
 * thread is seen by the others.
 */
package plugin.sdk.core.util.debug;

/** Whether the debug log is on. */
public class LogSwitch {
    private static final LogSwitch INSTANCE = new LogSwitch();
    private volatile boolean enabled;

    public static LogSwitch getInstance() {
        return INSTANCE;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
