package app.sdk.bridge;

/** Reports the app's start stages to analytics. */
public class EventReporter {
    private static int level;

    /** Records the furthest start stage reached (4: the game activity is created). */
    public static void reportLevel(int stage) {
        if (stage > level) {
            level = stage;
        }
    }
}
