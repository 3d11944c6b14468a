/*
 * Gives shared places to run work: two cached thread pools, one background HandlerThread with its
 * Handler, and a Handler on the main looper. Everything except the main handler is set up in the
 * static initializer when the class is first used. Delayed and cancellable work goes through the
 * worker handler, and other work goes to the pools.
 */
package com.vivo.mobilead.util;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import ad.util.text.StringDecoder;

public class ThreadUtil {

    private static HandlerThread workerThread = new HandlerThread(StringDecoder.decode(new byte[]{}, 40));

    private static ExecutorService cachedPool;
    private static ExecutorService secondaryPool;
    private static Handler workerHandler;

    static {
        cachedPool = Executors.newCachedThreadPool();
        secondaryPool = Executors.newCachedThreadPool();
        workerThread.setPriority(Thread.NORM_PRIORITY);
        // The thread must be started before getLooper, which waits for the looper to exist.
        workerThread.start();

        ThreadPoolExecutor executorService = new ThreadPoolExecutor(1, 8, 10, TimeUnit.SECONDS,
                new LinkedBlockingDeque<Runnable>());
        workerHandler = new Handler(workerThread.getLooper());
    }

    public static void runDelayed(Runnable runnable, long delay)
    {
        // when already on the worker thread, a task without delay runs directly instead of posting
        if (delay <= 0 && workerThread.getThreadId() == android.os.Process.myTid())
        {
            runnable.run();
        }
        else
        {
            // Delayed work and posts from other threads are queued on the worker looper and run in
            // order.
            workerHandler.postDelayed(runnable, delay);
        }
    }


    public static void executeOnSecondaryPool(Runnable runnable)
    {
        secondaryPool.execute(runnable);
    }

    public static void executeOnCachedPool(Runnable runnable)
    {
        cachedPool.execute(runnable);
    }

    public static void postToMainThread(Runnable runnable)
    {
        MainHandlerHolder.getHandler().post(runnable);
    }

    public static void runOnWorker(Runnable runnable)
    {
        // Runs at once when already on the worker thread, and is queued otherwise.
        runDelayed(runnable, 0L);
    }

    public static void cancel(Runnable runnable)
    {
        // Removes only pending posts on the worker handler. Runnables already running, run
        // directly or sent to the pools are not affected.
        workerHandler.removeCallbacks(runnable);
    }

    public static <T> Future<T> submit(Callable<T> callable)
    {
        // The returned Future carries the result or the exception thrown by the callable.
        return cachedPool.submit(callable);
    }

    /**
     * The main-looper Handler is created when this holder class is first used, which is the first
     * postToMainThread call.
     */
    public static class MainHandlerHolder
    {
        private static final Handler handler = new Handler(Looper.getMainLooper());

        public static Handler getHandler()
        {
            return handler;
        }
    }
}
