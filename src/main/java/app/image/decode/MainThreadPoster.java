package app.image.decode;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs a task at once on the main thread, or posts it there from another thread.
 */
public class MainThreadPoster {
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    public static void runNowOrPost(Runnable task) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            HANDLER.post(task);
        }
    }

    public static void runNowOrPostFront(Runnable task) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            HANDLER.postAtFrontOfQueue(task);
        }
    }
}
