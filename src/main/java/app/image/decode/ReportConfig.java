/*
 * Holds a lazily created shared instance with hit, miss and event counters, a bounded per-event
 * count map and a ready flag. getInstance builds the instance once under a class lock. The
 * constructor sets the last-hit and last-event markers to -1 and replaces the two static Base64
 * strings with their decoded text.
 */
package app.image.decode;

import android.text.TextUtils;
import android.util.Base64;

import java.nio.charset.Charset;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import app.image.text.Encoding;

public class ReportConfig {
    public static volatile ReportConfig instance = null;
    public static String encodedFirst = "";
    public static String encodedSecond = "";
    /**
     * Bounded at 64 keys, and reads go through countOf, which locks the map.
     */
    public final LruCounter counts;
    public final AtomicInteger eventCount;
    public final AtomicInteger hitCount;
    public final AtomicInteger missCount;
    public int lastEvent;
    public int lastHit;
    public volatile boolean ready;

    // Counter map that drops its eldest entries beyond maxSize.
    public static class LruCounter extends LinkedHashMap<String, Integer> {
        public int maxSize;

        /**
         * A non-positive max keeps the default of 32, so 0 or -5 gives 32 while 64 gives 64.
         */
        public LruCounter(int max) {
            this.maxSize = 32;
            if (max > 0) {
                this.maxSize = max;
            }
        }

        /**
         * A missing key counts as 0 rather than null.
         */
        public int countOf(String key) {
            synchronized (this) {
                Integer cnt = get(key);
                if (cnt == null) {
                    return 0;
                }
                return cnt.intValue();
            }
        }

        @Override
        public boolean removeEldestEntry(Map.Entry<String, Integer> eldest) {
            return size() > this.maxSize;
        }
    }

    public ReportConfig() {
        this.lastHit = -1;
        this.lastEvent = -1;
        this.ready = false;
        new HashSet<>();
        new HashSet<>();
        this.hitCount = new AtomicInteger(0);
        this.missCount = new AtomicInteger(0);
        this.eventCount = new AtomicInteger(0);
        this.counts = new LruCounter(64);
        // Decodes the stored Base64 values in place.
        try {
            Charset charset = Encoding.CHARSET;
            // Flag 10 is NO_WRAP plus URL_SAFE, so input must use the URL-safe alphabet. A decode
            // failure is swallowed and leaves both fields unchanged.
            encodedSecond = new String(Base64.decode(encodedSecond, 10), charset);
            encodedFirst = new String(Base64.decode(encodedFirst, 10), charset);
        } catch (Exception e) {
        }
    }

    public static ReportConfig getInstance() {
        // The double check relies on instance being volatile, so other threads see a fully built
        // object.
        if (instance == null) {
            synchronized (ReportConfig.class) {
                if (instance == null) {
                    instance = new ReportConfig();
                }
            }
        }
        return instance;
    }

    public int getCount(String event) {
        // A null or empty event name returns 0 without touching the map.
        if (!TextUtils.isEmpty(event)) {
            return this.counts.countOf(event);
        }
        return 0;
    }

    public boolean isReady() {
        return this.ready;
    }
}
