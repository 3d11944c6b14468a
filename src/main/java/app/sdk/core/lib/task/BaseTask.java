package app.sdk.core.lib.task;

/**
 * A unit of background work run on {@link app.activity.tracking.ThreadPools#cachedPool}.
 */
public abstract class BaseTask implements Runnable {

    public abstract void execute();

    @Override
    public void run() {
        execute();
    }
}
