/*
 * Wraps EventDispatcher.reportEvent, always passing null as the second argument. Each helper
 * places its numbers in the third and fourth slots and leaves unused slots null, and only
 * reportWithCallback passes a callback.
 */
package app.image.decode;

import app.image.service.EventDispatcher;
import app.image.service.ReportCallback;

public class StatReporter {
    public static void reportSimple(int eventId) {
        reportWithValue(eventId, 0);
    }

    public static void reportWithValue(int eventId, int value) {
        EventDispatcher.reportEvent(eventId, null, null, value, null);
    }

    public static void reportCount(int eventId, int count) {
        // The count goes in the third slot, the one reportStat uses for flag.
        EventDispatcher.reportEvent(eventId, null, count, null, null);
    }

    public static void reportWithCallback(int eventId, int flag, int value, ReportCallback cb) {
        EventDispatcher.reportEvent(eventId, null, flag, value, cb);
    }

    public static void reportStat(int eventId, int flag, int value) {
        EventDispatcher.reportEvent(eventId, null, flag, value, null);
    }
}
