/*
 * Tracks the activity on top. attach registers this object for the lifecycle callbacks of the
 * given activity's application, after which every resume replaces a weak reference and destroying
 * the tracked activity clears it. Until attach has run, getTopActivity answers null, and it also
 * answers null once the tracked activity is destroyed or garbage collected.
 */
package app.sdk.core.ui.ads;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.lang.ref.WeakReference;

/** Keeps the activity on top: the last one resumed that is not yet destroyed. */
public class AdManager implements Application.ActivityLifecycleCallbacks {
    private static final AdManager INSTANCE = new AdManager();
    /**
     * The reference is weak so that a tracked activity can still be collected, and it starts empty
     * so that getTopActivity answers null before attach.
     */
    private WeakReference<Activity> topActivity = new WeakReference<>(null);
    private Application application;

    public static AdManager getInstance() {
        return INSTANCE;
    }

    /** Starts watching the activities of this activity's application, this one first. */
    public void attach(Activity activity) {
        topActivity = new WeakReference<>(activity);
        Application app = activity.getApplication();
        // Keeps one registration per application: attaching again within the same application only
        // updates the top, while a different application first has the old registration removed.
        if (app != null && app != application) {
            if (application != null) {
                application.unregisterActivityLifecycleCallbacks(this);
            }
            application = app;
            app.registerActivityLifecycleCallbacks(this);
        }
    }

    public Activity getTopActivity() {
        return topActivity.get();
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        topActivity = new WeakReference<>(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Clears the top only when the destroyed activity is the tracked one, so a background
        // activity finishing leaves the top unchanged.
        if (topActivity.get() == activity) {
            topActivity = new WeakReference<>(null);
        }
    }
}
