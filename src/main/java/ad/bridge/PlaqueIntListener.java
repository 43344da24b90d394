/*
 * Implements the same index listener as PlaqueDismissListener for one PlaqueAgent; its native
 * OOoO0o receives each integer index.
 */
package ad.bridge;

import app.ad.module.component.registry.index.IndexListener;

import android.support.util._0OBvqiqv;

/**
 * 索引器监听类
 *
 */
public class PlaqueIntListener implements IndexListener {
    public final PlaqueAgent agent;

    static {
        _0OBvqiqv.classes2Init0(505);
    }

    public PlaqueIntListener(PlaqueAgent agent) {
        this.agent = agent;
    }

    @Override
    public native void OOoO0o(int index);
}
