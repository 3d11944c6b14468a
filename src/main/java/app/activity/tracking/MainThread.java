package app.activity.tracking;

import android.os.Handler;
import android.os.Looper;

/**
 * A utility class that decides if something is running on the main thread and dispatch the task if
 * not.
 */
public class MainThread {

    /**
     * Main thread looper.
     */
    public static final Looper mainLooper = Looper.getMainLooper();

    public static Handler handler;

    /**
     * @return The default shared ui thread handler.
     */
    public static Handler getHandler() {
        if (handler == null) {
            handler = new Handler(mainLooper);
        }

        return handler;
    }

    /**
     * Run the given runnable on the main thread. If we are already on the main thread and run it, the
     * control will not return until the execution of the task.
     */
    public static boolean runOrPost(Runnable runnable) {
        if (runnable == null) {
            return false;
        }

        if (Thread.currentThread() == mainLooper.getThread()) {
            runnable.run();
            return true;
        }

        return post(runnable);
    }

    /**
     * Post a task to the handler.
     *
     * @param r the Runnable that will be executed.
     */
    public static final  boolean post(Runnable r) {
        return getHandler().post(r);
    }

    /**
     * @see Handler#postDelayed(Runnable, long)
     */
    public static final  boolean postDelayed(Runnable r, long delayMillis) {
        return getHandler().postDelayed(r, delayMillis);
    }

    /**
     * @see Handler#postAtFrontOfQueue(Runnable)
     */
    public static final boolean postAtFrontOfQueue(final Runnable runnable) {
        if (Thread.currentThread() == mainLooper.getThread()) {
            // Execute immediately.
            runnable.run();
            return true;
        }

        return getHandler().postAtFrontOfQueue(runnable);
    }
}
