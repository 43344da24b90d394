package app.activityhook;

import android.support.util._0OBvqiqv;

/**
 * No fields, so instances differ only by class, not by captured data.
 */
public class ResultCallbackB implements AgreementManager.ResultCallback {
    // registers the native implementations of this class
    static {
        _0OBvqiqv.classes2Init0(952);
    }

    @Override
    public native void onResult(boolean flag, String str);
}
