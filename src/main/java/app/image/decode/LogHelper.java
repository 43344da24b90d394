package app.image.decode;

import app.image.report.EventReporter;

public class LogHelper {

    public static void log(final int n) {
        logWithDetail(n, 0);
    }

    public static void logWithDetail(final int n, final int n2) {
        EventReporter.report(n, null, null, n2, null);
    }
}
