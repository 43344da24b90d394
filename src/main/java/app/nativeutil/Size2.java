/*
 * Mutable width and height pair set by the constructor, with two native instance methods that
 * return ints.
 */
package app.nativeutil;

import android.support.util._0OBvqiqv;

public class Size2 {
    public int width;
    public int height;

    static {
        _0OBvqiqv.classes2Init0(523);
    }

    public Size2(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public native int OOoO0o();

    public native int o0ooO0o0();
}
