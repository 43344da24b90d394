/*
 * Schedules work either on the main looper through one shared Handler or on a fixed pool of four
 * daemon worker threads with an unbounded queue. runOnUiThread runs the task inline when already
 * on the main thread, so callers cannot count on it being deferred. The delayed variant always
 * posts. removeFromUiThread cancels pending posts of the same Runnable instance.
 */
package com.vivo.unionsdk.utils;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 主线程与工作线程的调度。
 */
public final class ThreadUtils {
    private static final Handler sUiHandler = new Handler(Looper.getMainLooper());

    public static final ThreadFactory sThreadFactory = new ThreadFactory() {
        private final AtomicInteger count = new AtomicInteger(1);

        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "unionsdk-worker-" + count.getAndIncrement());
            thread.setDaemon(true);
            return thread;
        }
    };

    private static final ExecutorService sWorker;

    static {
        // With core and maximum both at 4 and an unbounded queue, extra tasks wait instead of
        // spawning threads. allowCoreThreadTimeOut lets idle workers end after 30 seconds, so an
        // unused pool holds no threads.
        ThreadPoolExecutor executor = new ThreadPoolExecutor(4, 4, 30, TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>(), sThreadFactory);
        executor.allowCoreThreadTimeOut(true);
        sWorker = executor;
    }

    private ThreadUtils() {
    }

    public static void runOnUiThread(Runnable task) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            sUiHandler.post(task);
        }
    }

    public static void runOnUiThread(long delayMillis, Runnable task) {
        sUiHandler.postDelayed(task, delayMillis);
    }

    public static void removeFromUiThread(Runnable task) {
        sUiHandler.removeCallbacks(task);
    }

    public static void runOnWorkerThread(Runnable task) {
        sWorker.execute(task);
    }
}
