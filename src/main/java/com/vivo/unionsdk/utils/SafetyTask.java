/*
 * Subclasses put their work in doTask and schedule the object as a Runnable. Because run is final,
 * subclasses cannot bypass its catch, and the catch takes every Throwable, errors included.
 */
package com.vivo.unionsdk.utils;

/**
 * 不会把异常抛出线程的任务：doTask 里的异常只记日志。
 */
public abstract class SafetyTask implements Runnable {
    private static final String TAG = "SafetyTask";

    public abstract void doTask();

    @Override
    public final void run() {
        try {
            doTask();
        } catch (Throwable t) {
            LOG.e(TAG, "task failed", t);
        }
    }
}
