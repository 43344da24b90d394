/*
 * Runnable holding only an AdLifecycleManager, matching the manager's static dispatchForeground
 * helper, which takes just the manager.
 */
package app.ads.lifecycle;

import android.support.util._0OBvqiqv;

public class AdLifecycleManager$ForegroundTask implements Runnable {
    public final AdLifecycleManager manager;

    static {
        _0OBvqiqv.classes2Init0(537);
    }
    
    public AdLifecycleManager$ForegroundTask(AdLifecycleManager manager) {
        this.manager = manager;
    }
    
    @Override
    public native void run();
}
