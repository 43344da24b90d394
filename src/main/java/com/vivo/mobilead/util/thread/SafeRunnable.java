package com.vivo.mobilead.util.thread;

import com.vivo.mobilead.util.LogUtil;

/** A task whose failure is logged instead of killing the thread that runs it. */
public abstract class SafeRunnable implements Runnable {

    @Override
    public final void run() {
        try {
            safelyRun();
        } catch (Throwable e) {
            LogUtil.error("SafeRunnable", String.valueOf(e), e);
        }
    }

    public abstract void safelyRun();
}
