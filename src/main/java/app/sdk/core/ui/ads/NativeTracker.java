package app.sdk.core.ui.ads;

import android.util.Log;

/** Records the screens' events. The statistics server is not part of the app: events go to the log. */
public class NativeTracker {
    private static final String TAG = "NativeTracker";

    public static void track(String event) {
        Log.d(TAG, String.valueOf(event));
    }
}
