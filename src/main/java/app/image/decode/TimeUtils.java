package app.image.decode;

public class TimeUtils {
    /**
     * How long a loaded ad may still be shown.
     */
    public static final long VALID_MILLIS = 30 * 60 * 1000L;

    /**
     * True when nothing was loaded yet (time 0) or the time lies more than VALID_MILLIS back.
     */
    public static boolean isExpired(long loadTime) {
        return loadTime <= 0 || System.currentTimeMillis() - loadTime > VALID_MILLIS;
    }
}
