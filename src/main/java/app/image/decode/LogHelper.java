package app.image.decode;

import app.image.service.EventDispatcher;

public class LogHelper {

    public static void log(final int n) {
        logWithDetail(n, 0);
    }

    public static void logWithDetail(final int n, final int n2) {
        EventDispatcher.reportEvent(n, null, null, n2, null);
    }
}
