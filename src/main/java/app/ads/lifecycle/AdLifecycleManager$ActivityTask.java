/*
 * Runnable that pairs an AdLifecycleManager with an activity name; the manager's static
 * dispatchActivity forwards such a pair to the instance method that takes a name.
 */
package app.ads.lifecycle;

import android.support.util._0OBvqiqv;

public class AdLifecycleManager$ActivityTask implements Runnable {
    public final AdLifecycleManager manager;
    public final String activity;

    static {
        _0OBvqiqv.classes2Init0(953);
    }
    
    public AdLifecycleManager$ActivityTask(AdLifecycleManager manager, String activity) {
        this.manager = manager;
        this.activity = activity;
    }
    
    @Override
    public native void run();
}
