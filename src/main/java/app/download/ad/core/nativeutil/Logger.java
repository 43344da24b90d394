/*
 * Writes a debug log line; String.valueOf turns a null message into "null".
 */
package app.download.ad.core.nativeutil;

import android.util.Log;

public class Logger {
    public static void log(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }
}
