package app.image.decode;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Ad codes kept for later requests, each with the time from which it may be used.
 */
public class ValueMapper {
    public static final Map<String, Long> CACHED_CODES = new ConcurrentHashMap<>();

    public static void cacheCode(String adCode, int delayMs) {
        if (adCode == null) {
            return;
        }
        CACHED_CODES.put(adCode, System.currentTimeMillis() + Math.max(0, delayMs));
    }
}
