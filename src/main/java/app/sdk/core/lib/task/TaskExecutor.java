package app.sdk.core.lib.task;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The shared background threads for image loads and server requests.
 */
public class TaskExecutor {
    private static TaskExecutor instance;
    private final ExecutorService executor = Executors.newCachedThreadPool();

    public static synchronized TaskExecutor getInstance() {
        if (instance == null) {
            instance = new TaskExecutor();
        }
        return instance;
    }

    public void execute(Runnable task) {
        executor.execute(task);
    }
}
