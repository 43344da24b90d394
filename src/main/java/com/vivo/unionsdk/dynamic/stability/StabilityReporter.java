/*
 * Turns SDK start timings and plugin install steps into PayReporter events; each method picks an
 * event name and passes its values as strings.
 */
package com.vivo.unionsdk.dynamic.stability;

import android.content.Context;

import com.vivo.unionsdk.report.PayReporter;

/** Reports how the client was loaded and how long it took, and the plugin installs. */
public class StabilityReporter {
    private StabilityReporter() {
    }

    /** Timings of one SDK start, in milliseconds. */
    public static class Session {
        public long loadMillis;
        public long initMillis;
        public long totalMillis;

        /**
         * This text is what client_load sends, for example load=120, init=80, total=200; a null
         * session is sent as the string null.
         */
        @Override
        public String toString() {
            return "load=" + loadMillis + ", init=" + initMillis + ", total=" + totalMillis;
        }
    }

    public static void report(Context context, int loadType, Session session) {
        PayReporter.reportEvent(context, "client_load", String.valueOf(loadType), String.valueOf(session));
    }

    /**
     * Sends a plugin_load event with the load type, the plugin key and the source as separate
     * strings.
     */
    public static void report(Context context, int loadType, String pluginKey, int source) {
        PayReporter.reportEvent(context, "plugin_load", String.valueOf(loadType), pluginKey, String.valueOf(source));
    }

    public static void reportVersion(Context context, String versionCode) {
        PayReporter.reportEvent(context, "plugin_version", versionCode);
    }

    /**
     * Sends a plugin_install event with the success and step codes as decimal strings, followed by
     * the version code.
     */
    public static void reportResult(Context context, int success, int step, String versionCode) {
        PayReporter.reportEvent(context, "plugin_install", String.valueOf(success), String.valueOf(step), versionCode);
    }
}
