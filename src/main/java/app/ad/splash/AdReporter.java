/*
 * Turns the splash show and load outcomes into StatReporter calls with the fixed ids 3001 to 3003.
 */
package app.ad.splash;

import app.image.decode.StatReporter;

/**
 * Records the splash ad's show and load outcomes as stat events.
 */
public class AdReporter {
    public static final int EVENT_SHOW_START = 3001;
    public static final int EVENT_SHOW_FAILURE = 3002;
    public static final int EVENT_LOAD_FAILURE = 3003;

    public static void reportShowStart(AdSession session) {
        StatReporter.reportSimple(EVENT_SHOW_START);
    }

    public static void reportShowFailure(AdSession session, int code) {
        StatReporter.reportWithValue(EVENT_SHOW_FAILURE, code);
    }

    public static void reportLoadFailure(AdSession session, int status, boolean flag) {
        // The flag is sent as 1 or 0 ahead of the status, so status 5 with flag true becomes
        // reportStat(3003, 1, 5).
        StatReporter.reportStat(EVENT_LOAD_FAILURE, flag ? 1 : 0, status);
    }
}
