/*
 * Task subclass that keeps the placement string given at construction, for use when its overridden
 * method runs.
 */
package ad.sdk.agent;

import app.task.executor.Task;

import android.support.util._0OBvqiqv;

public class AdHelper$LoadTask extends Task {
    public final String placement;

    static {
        _0OBvqiqv.classes2Init0(951);
    }

    public AdHelper$LoadTask(AdHelper helper, String placement) {
        super();
        this.placement = placement;
    }

    @Override
    public native void OOoO0O();
}
