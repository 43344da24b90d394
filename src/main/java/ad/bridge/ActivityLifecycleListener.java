/*
 * Receives Android activity lifecycle callbacks and hands them to the AdManager fixed at
 * construction. Every callback body is native, so the Java side only carries the manager
 * reference. The static initializer calls classes2Init0 once, when the class loads and before any
 * callback can run.
 */
package ad.bridge;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.support.util._0OBvqiqv;

/**
 * 生命周期监听
 *
 */
public class ActivityLifecycleListener implements Application.ActivityLifecycleCallbacks {
    /**
     * Set once in the constructor; all seven lifecycle callbacks reach the ad layer through this
     * field.
     */
    public final AdManager manager;

    static {
        _0OBvqiqv.classes2Init0(975);
    }

    public ActivityLifecycleListener(AdManager manager) {
        this.manager = manager;
    }

    @Override
    public native void onActivityCreated(Activity activity, Bundle savedInstanceState);

    @Override
    public native void onActivityDestroyed(Activity activity);

    @Override
    public native void onActivityPaused(Activity activity);

    @Override
    public native void onActivityResumed(Activity activity);

    @Override
    public native void onActivitySaveInstanceState(Activity activity, Bundle outState);

    @Override
    public native void onActivityStarted(Activity activity);

    @Override
    public native void onActivityStopped(Activity activity);
}
