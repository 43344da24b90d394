package com.vivo.mobilead.util.thread;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Runs the ad SDK's tasks on workers or on the main thread, now or later. */
public class ThreadUtils {
    private static final ExecutorService WORKERS = Executors.newCachedThreadPool();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static Handler delayed;

    private static synchronized Handler delayedHandler() {
        if (delayed == null) {
            HandlerThread thread = new HandlerThread("ad-delayed");
            thread.start();
            delayed = new Handler(thread.getLooper());
        }
        return delayed;
    }

    public static void execute(Runnable task) {
        WORKERS.execute(task);
    }

    /** Runs the task off the main thread once the delay (ms) has passed. */
    public static void executeDelayed(Runnable task, long delayMillis) {
        delayedHandler().postDelayed(task, delayMillis);
    }

    /** Runs the task on the main thread once the delay (ms) has passed. */
    public static void postDelayed(Runnable task, long delayMillis) {
        MAIN.postDelayed(task, delayMillis);
    }

    public static void runOnUiThread(Runnable task) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            MAIN.post(task);
        }
    }

    public static void removeCallbacks(Runnable task) {
        MAIN.removeCallbacks(task);
        delayedHandler().removeCallbacks(task);
    }
}
