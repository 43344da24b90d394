/*
 * Implements SdkLifecycle, and every method here is declared native. The methods take Activities,
 * Intents, activity-result codes, a Context or an Application, as the interface defines. The
 * static block calls classes2Init0 with its own integer when the class is initialised. The class
 * carries the @ServiceImpl annotation from com.razerdp.annotations.modules.
 */
package app.cache;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.support.util._0OBvqiqv;

import app.bridge.callback.SdkLifecycle;

import com.razerdp.annotations.modules.ServiceImpl;

@ServiceImpl
public class SdkLifecycleImpl implements SdkLifecycle {

    // Native class initialisation
    static {
        _0OBvqiqv.classes2Init0(340);
    }

    @Override
    public native void O0oO0O0(Activity activity);

    @Override
    public native void oooOOo0(Activity activity);

    @Override
    public native void O0oO0o(Activity activity);

    @Override
    public native void OOoO0O(Activity activity, Intent intent);

    /**
     * The parameters match Activity.onActivityResult: requestCode, resultCode and the returned
     * Intent, plus the Activity.
     */
    @Override
    public native void o0ooO0o0(Activity activity, int requestCode, int resultCode, Intent data);

    @Override
    public native void OOoO0o(Context context);

    @Override
    public native void o0OOo(Application application);

    @Override
    public native void o0Oo0(Application application, Context context);

    @Override
    public native void ooo0Ooo();
}
