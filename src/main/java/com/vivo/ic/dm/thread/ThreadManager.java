/*
 * A lazily created singleton with two ways to run work: a thread pool for one-off tasks and named
 * handler threads for ordered work per name. getHandler creates a named thread on first use and
 * stores it in handlers. Each thread's IdleQuitHandler calls removeHandler after idle time, which
 * drops the entry and quits its looper, and the next post under that name starts a fresh thread.
 * The post methods share the instance lock with getHandler and removeHandler, so a lookup and a
 * removal never interleave.
 */
package com.vivo.ic.dm.thread;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.vivo.ic.VLog;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import ad.util.text.StringDecoder;
import ad.util.text.StringDecryptKt;

public class ThreadManager {

    private static final int CORE_POOL_SIZE = 4;

    private static final int MAX_POOL_SIZE = Integer.MAX_VALUE;

    private static final int KEEP_ALIVE_SECONDS = 10;

    public static final int PRIORITY_NORMAL = 1;

    public static final int PRIORITY_HIGH = 2;

    private static final ThreadFactory THREAD_FACTORY = new ThreadFactory() {
        private final AtomicInteger threadNumber = new AtomicInteger(1);

        @Override
        public Thread newThread(Runnable runnable) {
            // The counter starts at 1 and is shared by every thread this factory makes, giving
            // each pool thread a distinct numbered name.
            return new PriorityThread(runnable, StringDecryptKt.decrypt2(new byte[]{}, 179) + threadNumber.getAndIncrement());
        }
    };

    private static ThreadManager INSTANCE;

    private final static String TAG = StringDecryptKt.decrypt2(new byte[]{}, 11);

    private final ExecutorService executor;

    private final ConcurrentHashMap<String, IdleQuitHandler> handlers = new ConcurrentHashMap<>();

    private ThreadManager() {
        super();

        SynchronousQueue<Runnable> queue = new SynchronousQueue<>();

        // A SynchronousQueue holds no tasks, so each execute either hands off to an idle thread or
        // creates a new one, up to Integer.MAX_VALUE threads.
        ThreadPoolExecutor exec = new ThreadPoolExecutor(CORE_POOL_SIZE, MAX_POOL_SIZE, KEEP_ALIVE_SECONDS, TimeUnit.SECONDS, queue, THREAD_FACTORY);
        // Core threads also die after ten idle seconds, so an unused pool shrinks to zero threads.
        exec.allowCoreThreadTimeOut(true);
        executor = exec;
    }

    public static synchronized ThreadManager getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new ThreadManager();
        }
        return INSTANCE;
    }

    public ExecutorService getExecutor() {
        return executor;
    }

    /**
     * HandlerThread.getLooper blocks until the new thread has prepared its looper, so the handler
     * is never built on a null looper.
     */
    private synchronized Handler getHandler(String modeName) {
        Handler handler = handlers.get(modeName);
        if (handler == null) {
            VLog.d(StringDecryptKt.decrypt2(new byte[]{}, 28), StringDecryptKt.decrypt2(new byte[]{}, 145) + modeName);
            HandlerThread thread = new PriorityHandlerThread(modeName);
            thread.start();

            IdleQuitHandler quitHandler = new IdleQuitHandler(modeName, thread.getLooper());
            handlers.put(modeName, quitHandler);
            return quitHandler;
        }
        return handler;
    }

    public synchronized void removeHandler(String modeName) {
        VLog.d(StringDecoder.decode(new byte[]{}, 25), StringDecoder.decode(new byte[]{}, 30) + modeName);
        IdleQuitHandler handler = handlers.remove(modeName);
        // quitSafely still delivers messages already due but drops delayed ones whose time is in
        // the future.
        if (handler != null && handler.getLooper() != null) {
            handler.getLooper().quitSafely();
        }
    }

    public synchronized void post(Runnable runnable, String modeName) {
        getHandler(modeName).post(runnable);
    }

    public synchronized void postDelayed(Runnable runnable, String modeName, long delayMillis) {
        getHandler(modeName).postDelayed(runnable, delayMillis);
    }

    /**
     * mode is used as the message code, so any pending message with the same code on this named
     * thread is dropped first and only the latest runnable for that mode waits.
     */
    public synchronized void postMessage(Runnable runnable, String modeName, int mode) {
        Handler handler = getHandler(modeName);
        handler.removeMessages(mode);
        Message msg = Message.obtain(handler, runnable);
        msg.what = mode;
        msg.sendToTarget();
    }

    public synchronized void postMessageDelayed(Runnable runnable, String modeName, int mode, long delayMillis) {
        Handler handler = getHandler(modeName);
        handler.removeMessages(mode);
        Message msg = Message.obtain(handler, runnable);
        msg.what = mode;
        // The delayed due time moves the IdleQuitHandler deadline, so the thread stays alive at
        // least until this runnable runs.
        handler.sendMessageDelayed(msg, delayMillis);
    }

    public void execute(Runnable runnable) {
        // Runs on the pool, apart from the named threads, with no ordering between calls.
        executor.execute(runnable);
    }

}
