package com.vivo.mobilead.util.thread;

/** Runs a task on the main thread. */
public class TaskExecutor {

    public static void runOnMainThread(Runnable task) {
        ThreadUtils.runOnUiThread(task);
    }
}
