package app.media.image.loader.core.decode;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Tracks the AVIF decoder: after FAILURE_LIMIT failed decodes it is no longer tried.
 */
public class ImageTracker {
    public static final int FAILURE_LIMIT = 3;
    private static final ImageTracker INSTANCE = new ImageTracker();

    private final boolean enabled = true;
    private volatile boolean ready;
    private final AtomicInteger failures = new AtomicInteger();

    public static ImageTracker getInstance() {
        return INSTANCE;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean reachedThreshold() {
        return failures.get() >= FAILURE_LIMIT;
    }

    /** Counts one failed decode. */
    public void recordHit() {
        failures.incrementAndGet();
    }

    /** The last decode gave no bitmap: the decoder is not known to work. */
    public void reset() {
        ready = false;
    }

    /** A decode succeeded: the decoder works and earlier failures are forgiven. */
    public void verifyState() {
        ready = true;
        failures.set(0);
    }

    public boolean isReady() {
        return ready;
    }
}
