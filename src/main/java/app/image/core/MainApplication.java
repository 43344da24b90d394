package app.image.core;

import android.app.Application;

import app.image.decode.ActivityStateTracker;
import app.image.decode.ActivityTracker;
import app.image.decode.LifecycleCallbacks;
import app.sdk.core.util.Settings;

/**
 * The app's start: hands the context to the helpers and the settings and registers the activity trackers.
 */
public class MainApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        AppContextProvider.getInstance().init(this);
        Settings.init(this);
        ActivityTracker tracker = ActivityTracker.getInstance();
        tracker.appContext = this;
        LifecycleCallbacks callbacks = new LifecycleCallbacks();
        callbacks.tracker = tracker;
        registerActivityLifecycleCallbacks(callbacks);
        registerActivityLifecycleCallbacks(ActivityStateTracker.getInstance());
    }
}
