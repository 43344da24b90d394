/*
 * Declares one native call that takes a Context, an event name and a HashMap of string parameters.
 */
package app.nativeutil;

import android.content.Context;
import android.support.util._0OBvqiqv;

import java.util.HashMap;

public class EventReporter {
    static {
        _0OBvqiqv.classes2Init0(151);
    }

    public static native void OOoO0o(Context context, String event, HashMap<String, String> params);
}
