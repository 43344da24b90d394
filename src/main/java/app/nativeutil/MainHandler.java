/*
 * Gives callers a Handler on the main thread's looper, built lazily and cached in one static field
 * that both getters share.
 */
package app.nativeutil;

import android.os.Handler;
import android.os.Looper;

/** The main thread's handler. */
public final class MainHandler {
    private static Handler handler;

    private MainHandler() {
    }

    public static synchronized Handler getHandler() {
        // The looper check rebuilds a cached handler that is not bound to the main looper.
        if (handler == null || handler.getLooper() != Looper.getMainLooper()) {
            handler = new Handler(Looper.getMainLooper());
        }
        return handler;
    }

    public static Handler get() {
        return getHandler();
    }
}
