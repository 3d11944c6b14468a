package plugin.state.debug;

/** Whether the debug panel has been unlocked in this run. */
public class DebugFlags {
    public static boolean unlocked;
}
