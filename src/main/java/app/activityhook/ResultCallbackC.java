package app.activityhook;

import android.support.util._0OBvqiqv;

/**
 * No fields; all handling of the result lives in native onResult.
 */
public class ResultCallbackC implements AgreementManager.ResultCallback {
    // registers the native implementations of this class
    static {
        _0OBvqiqv.classes2Init0(801);
    }

    @Override
    public native void onResult(boolean flag, String str);
}
