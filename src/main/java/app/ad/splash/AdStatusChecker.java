package app.ad.splash;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * In SplashAdController, a true result from tryMarkShown or markFailed lets the caller continue.
 */
public class AdStatusChecker {
    public static final int STATUS_IDLE = 0;
    public static final int STATUS_LOADING = 1;
    public static final int STATUS_LOADED = 2;
    public static final int STATUS_FAILED = 3;

    private final AtomicInteger status = new AtomicInteger(STATUS_IDLE);
    private final AtomicBoolean shown = new AtomicBoolean();

    /** Loaded and not failed since. */
    public boolean canShow() {
        return status.get() == STATUS_LOADED;
    }

    /** True for the first load only: it moves the status from idle to loading. */
    public boolean shouldLoad() {
        return status.compareAndSet(STATUS_IDLE, STATUS_LOADING);
    }

    public int getStatus() {
        return status.get();
    }

    /** True for the first show only. */
    public boolean tryMarkShown() {
        return shown.compareAndSet(false, true);
    }

    /** True the first time only: the status becomes failed. */
    public boolean markFailed() {
        return status.getAndSet(STATUS_FAILED) != STATUS_FAILED;
    }

    public boolean isNotLoaded() {
        int current = status.get();
        return current == STATUS_IDLE || current == STATUS_LOADING;
    }

    /** The ad data arrived: an idle or loading ad becomes loaded. */
    public boolean markLoaded() {
        return status.compareAndSet(STATUS_IDLE, STATUS_LOADED)
                || status.compareAndSet(STATUS_LOADING, STATUS_LOADED);
    }
}
