/*
 * Implements AdLifecycle with five native hooks: three take an Activity, one takes a Context and
 * one takes no arguments. The class carries the ServiceImpl annotation and keeps no fields of its
 * own.
 */
package ad.callback;

import app.bridge.callback.AdLifecycle;

import android.app.Activity;
import android.content.Context;
import android.support.util._0OBvqiqv;

import com.razerdp.annotations.modules.ServiceImpl;

@ServiceImpl
public class AdServiceImpl implements AdLifecycle {
    static {
        _0OBvqiqv.classes2Init0(829);
    }

    @Override
    public native void O0oO0O0(Activity activity);

    @Override
    public native void O0oO0o(Activity activity);

    @Override
    public native void OOoO0o(Context context);

    @Override
    public native void ooo0Ooo();

    @Override
    public native void oooOOo0(Activity activity);
}
