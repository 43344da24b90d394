package app.activityhook;

import android.support.util._0OBvqiqv;

/**
 * Carries no Java state; onResult is handled entirely in native code.
 */
public class ResultCallbackA implements AgreementManager.ResultCallback {
    // registers the native implementations of this class
    static {
        _0OBvqiqv.classes2Init0(466);
    }

    @Override
    public native void onResult(boolean flag, String str);
}
