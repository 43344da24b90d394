/*
 * Forwards an event id, with an optional int detail defaulting to 0, to
 * EventDispatcher.reportEvent.
 */
package app.image.decode;

import app.image.service.EventDispatcher;

public class LogHelper {

    public static void log(final int eventId) {
        logWithDetail(eventId, 0);
    }

    public static void logWithDetail(final int eventId, final int value) {
        EventDispatcher.reportEvent(eventId, null, null, value, null);
    }
}
