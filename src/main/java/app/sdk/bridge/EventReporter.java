package app.sdk.bridge;

import com.sdk.events.EventDispatcher;

/** Reports the app's start stages to analytics. */
public class EventReporter {
    private static int level;
    private static long startTime;

    /** Records the furthest start stage reached (4: the game activity is created). */
    public static void reportLevel(int stage) {
        if (startTime == 0) {
            startTime = System.currentTimeMillis();
        }
        if (stage > level) {
            level = stage;
        }
    }

    /** When the first start stage was reported (ms), 0 before. */
    public static long getStartTime() {
        return startTime;
    }

    /** One event with no values, to the analytics dispatcher. */
    public static void onEvent(String event) {
        EventDispatcher.getInstance().event(AppSdk.getInstance().getContext(), event);
    }
}
