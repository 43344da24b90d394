/*
 * Shares one fixed pool of four threads; tasks beyond four wait in the pool's queue, and submit
 * returns a Future for the task's result.
 */
package com.vivo.mobilead.util;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/** The pool that loads images and cache files. */
public class ThreadUtils2 {
    private static final ExecutorService POOL = Executors.newFixedThreadPool(4);

    public static void execute(Runnable task) {
        POOL.execute(task);
    }

    public static <T> Future<T> submit(Callable<T> task) {
        return POOL.submit(task);
    }
}
