/*
 * Holds one process-wide application context, set by init and read straight from the static field,
 * and one RemoteConfig reached through the single instance.
 */
package com.vivo.mobilead.antifraud.report;

import android.content.Context;

/** The application context of the anti-fraud part, and its remote config. */
public class AppContextHolder {
    public static volatile Context context;
    private static final AppContextHolder INSTANCE = new AppContextHolder();
    private final RemoteConfig remoteConfig = new RemoteConfig();

    public static AppContextHolder getInstance() {
        return INSTANCE;
    }

    public static void init(Context context) {
        Context app = context.getApplicationContext();
        // Keeps the given context when it has no application context of its own.
        AppContextHolder.context = app != null ? app : context;
    }

    public RemoteConfig getRemoteConfig() {
        return remoteConfig;
    }
}
