/*
 * Keeps a String, an int and a second String in final fields, with all behavior left to the native
 * run method.
 */
package app.activityhook;

import android.support.util._0OBvqiqv;

public class StrIntStrTask implements Runnable {
    public final String text;
    public final int count;
    public final String tag;

    // registers the native implementations of this class
    static {
        _0OBvqiqv.classes2Init0(552);
    }

    public StrIntStrTask(String text, int count, String tag) {
        this.text = text;
        this.count = count;
        this.tag = tag;
    }
    @Override
    public native void run();
}
