/*
 * Groups static helpers for window views: native alpha and removal calls, plus a shared
 * WindowManager field that getWindowManager returns as is, null until assigned.
 */
package app.fenmenix.window;

import android.support.util._0OBvqiqv;
import android.view.View;
import android.view.WindowManager;

public class WindowHelper {
    public static WindowManager windowManager;

    static {
        _0OBvqiqv.classes2Init0(322);
    }

    public WindowHelper(){}

    public static native void  applyAlpha(View view, int alpha);
    public static native void removeFromWindow(View v);
    public static WindowManager getWindowManager() {
        return windowManager;
    }

}
