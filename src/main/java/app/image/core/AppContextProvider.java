/*
 * Lazily creates one process-wide holder for the context, two thread-safe string-keyed maps and an
 * integer config that helpers share. getContext returns null until init runs; MainApplication
 * calls init first in onCreate.
 */
package app.image.core;

import android.content.Context;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Holds the application context and the process-wide key-value state that the image, network and
 * process helpers read. The app's start hands the context in with {@link #init(Context)}.
 */
public class AppContextProvider {
    private static volatile AppContextProvider instance;

    private volatile Context context;
    /**
     * ConcurrentHashMap rejects null keys and values, so putting a null into store or settings
     * throws.
     */
    private final Map<String, Object> store = new ConcurrentHashMap<>();
    private final Map<String, Object> settings = new ConcurrentHashMap<>();
    private final RuntimeConfig config = new RuntimeConfig();
    private final AppRuntime.Fallback fallback = null;

    public static AppContextProvider getInstance() {
        // Double-checked locking: the volatile field makes the second check see a fully built
        // instance, and the lock makes sure only one instance is ever created.
        if (instance == null) {
            synchronized (AppContextProvider.class) {
                if (instance == null) {
                    instance = new AppContextProvider();
                }
            }
        }
        return instance;
    }

    public void init(Context context) {
        // Keeps the application context, which lives as long as the process, so that an activity
        // passed in is not held. It falls back to the given context when none is returned.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public Context getContext() {
        return context;
    }

    public Map<String, Object> getStore() {
        return store;
    }

    public Map<String, Object> getSettings() {
        return settings;
    }

    public RuntimeConfig getConfig() {
        return config;
    }

    public AppRuntime.Fallback getFallback() {
        return fallback;
    }
}
