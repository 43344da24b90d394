package app.activityhook;

import android.support.util._0OBvqiqv;

/**
 * Holds no fields; the ok and token parameters are handled natively.
 */
public class ResultCallbackD implements AgreementManager.ResultCallback {
    // registers the native implementations of this class
    static {
        _0OBvqiqv.classes2Init0(47);
    }

    @Override
    public native void onResult(boolean ok, String token);
}
