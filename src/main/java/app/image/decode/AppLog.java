/*
 * Provides logging entry points whose bodies are all empty, so every call returns without output.
 */
package app.image.decode;

import java.util.concurrent.locks.ReentrantReadWriteLock;

// All log methods are no-ops.
public class AppLog {
    static {
        new ReentrantReadWriteLock();
    }

    public static void logFormat(String fmt, Object... args) {
    }

    public static void logException(String msg, Throwable e) {
    }

    public static void logInfo(String tag, String msg) {
        // Forwards to logError with a null throwable, and that method also does nothing.
        logError(tag, msg, null);
    }

    public static void logWarning(String tag, String msg) {
    }

    public static void logError(String tag, String msg, Throwable tr) {
    }

    public static void logWithArgs(String tag, String fmt, Object... args) {
    }

    public static void logMessage(String msg) {
    }
}
