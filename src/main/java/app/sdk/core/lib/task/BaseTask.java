package app.sdk.core.lib.task;

/**
 * A unit of background work run by {@link TaskExecutor}.
 */
public abstract class BaseTask implements Runnable {

    public abstract void execute();

    @Override
    public void run() {
        execute();
    }
}
