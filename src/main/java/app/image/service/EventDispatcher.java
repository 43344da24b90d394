/*
 * Counts each stat event by its id in the shared ReportConfig and hands scheduled tasks to a
 * scheduled pool.
 */
package app.image.service;

import java.util.concurrent.TimeUnit;

import app.image.decode.ReportConfig;
import app.image.decode.ThreadPools;

/**
 * Records stat events in {@link ReportConfig} and runs scheduled tasks.
 */
public class EventDispatcher {

    public static void reportEvent(int eventId, String extra, Integer flag, Integer value, ReportCallback callback) {
        ReportConfig config = ReportConfig.getInstance();
        String key = String.valueOf(eventId);
        int count;
        // The lock keeps the read-increment-write atomic; otherwise two threads could both read 0
        // and store 1. The first report of 3001 yields count 1 and the second yields 2.
        synchronized (config.counts) {
            count = config.counts.countOf(key) + 1;
            config.counts.put(key, count);
        }
        config.eventCount.incrementAndGet();
        config.lastEvent = eventId;
        config.ready = true;
        // The callback is optional and runs on the reporting thread after the event is recorded.
        if (callback != null) {
            callback.onReported(eventId, count);
        }
    }

    public static void schedule(ScheduledTask task) {
        // The delay is in minutes, and a negative value is raised to 0, so the task runs at once.
        ThreadPools.scheduledPool.schedule(task, Math.max(0, task.getDelay()), TimeUnit.MINUTES);
    }
}
