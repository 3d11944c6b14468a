package app.network;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The background threads of the stats uploads.
 */
public class ThreadPoolManager {
    private static ThreadPoolManager instance;
    private final ExecutorService executor = Executors.newFixedThreadPool(2);

    public static synchronized ThreadPoolManager getInstance() {
        if (instance == null) {
            instance = new ThreadPoolManager();
        }
        return instance;
    }

    public void execute2(Runnable task) {
        executor.execute(task);
    }
}
