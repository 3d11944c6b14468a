package com.vivo.unionsdk.utils;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public class ThreadUtils {
    public static final ThreadFactory sThreadFactory = new ThreadFactory() {
        private final AtomicInteger count = new AtomicInteger();

        @Override
        public Thread newThread(Runnable r) {
            return new Thread(r, "union-sdk-" + count.incrementAndGet());
        }
    };
    private static final ExecutorService WORKER = Executors.newCachedThreadPool(sThreadFactory);
    private static Handler uiHandler;

    private static synchronized Handler ui() {
        if (uiHandler == null) {
            uiHandler = new Handler(Looper.getMainLooper());
        }
        return uiHandler;
    }

    public static void runOnWorkerThread(Runnable runnable) {
        WORKER.execute(runnable);
    }

    public static void runOnUiThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            ui().post(runnable);
        }
    }

    public static void runOnUiThread(long delayMillis, Runnable runnable) {
        ui().postDelayed(runnable, delayMillis);
    }

    public static void removeFromUiThread(Runnable runnable) {
        ui().removeCallbacks(runnable);
    }
}
