/*
 * Runnable holding only an AdLifecycleManager, matching the manager's static dispatchRefresh
 * helper, which takes just the manager.
 */
package app.ads.lifecycle;

import android.support.util._0OBvqiqv;

public class AdLifecycleManager$RefreshTask implements Runnable {
    public final AdLifecycleManager manager;

    static {
        _0OBvqiqv.classes2Init0(726);
    }
    
    public AdLifecycleManager$RefreshTask(AdLifecycleManager manager) {
        this.manager = manager;
    }
    
    @Override
    public native void run();
}
