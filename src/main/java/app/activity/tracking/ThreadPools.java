/*
 * Shared executors are created when the class loads, each with a thread factory that names its
 * threads with a decoded string. cachedPool starts threads on demand and reuses idle ones.
 * serialPool and eventPool each run tasks one at a time in submission order. scheduledPool runs
 * delayed or periodic tasks on a single thread.
 */
package app.activity.tracking;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;

import ad.util.text.StringDecoder;
import ad.util.text.StringDecryptKt;

public class ThreadPools {
    public final static ExecutorService cachedPool =
            Executors.newCachedThreadPool(
                    new ThreadFactory() {
                        public Thread newThread(Runnable r) {
                            return new Thread(r, StringDecryptKt.decrypt2(new byte[]{}, 204));
                        }
                    }
            );
    /**
     * An alias, not a separate pool: tasks submitted here share threads with cachedPool.
     */
    public final static ExecutorService defaultPool = cachedPool;
    /**
     * Separate from eventPool, so a long task on one does not hold up the queue of the other.
     */
    public final static ExecutorService serialPool =
            Executors.newSingleThreadExecutor(
                    new ThreadFactory() {
                        public Thread newThread(Runnable r) {
                            return new Thread(r, StringDecryptKt.decrypt2(new byte[]{}, 203));
                        }
                    }
            );
    public final static ExecutorService eventPool =
        Executors.newSingleThreadExecutor(
                new ThreadFactory() {
                    public Thread newThread(Runnable r) {
                        return new Thread(r, StringDecoder.decode(new byte[]{}, 107));
                    }
                }
        );
    public final static ScheduledExecutorService scheduledPool =
            Executors.newSingleThreadScheduledExecutor(
                    new ThreadFactory() {
                        public Thread newThread(Runnable r) {
                            return new Thread(r, StringDecryptKt.decrypt2(new byte[]{}, 37));
                        }
                    }
            );
}
