/*
 * Singleton that logs every reported throwable. Once init has opened the union_crash preferences,
 * it also keeps a count and the last message for each kind of throwable.
 */
package com.vivo.unionsdk.dynamic.stability;

import android.content.Context;
import android.content.SharedPreferences;

import com.vivo.unionsdk.utils.LOG;

/** Records the client's crashes: logged, and counted with the last one kept for the next report. */
public class CrashReporter {
    private static final String TAG = "CrashReporter";
    private static final String PREFS = "union_crash";
    private static final CrashReporter INSTANCE = new CrashReporter();
    private SharedPreferences prefs;

    private CrashReporter() {
    }

    public static CrashReporter getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public void report(Throwable throwable, boolean fatal) {
        LOG.e(TAG, "client " + (fatal ? "crash" : "error"), throwable);
        // Before init, or for a null throwable, only the log line is written.
        if (prefs == null || throwable == null) {
            return;
        }
        // Keys are built per kind. For example, a fatal report raises fatal_count from 2 to 3 and
        // stores the throwable's text under fatal_last.
        String key = fatal ? "fatal" : "error";
        prefs.edit().putInt(key + "_count", prefs.getInt(key + "_count", 0) + 1)
                .putString(key + "_last", String.valueOf(throwable)).apply();
    }
}
