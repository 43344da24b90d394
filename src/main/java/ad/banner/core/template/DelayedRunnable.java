/*
 * Runnable that holds one AdBaseView, fixed at construction. Its run method is native and has only
 * that view as state.
 */
package ad.banner.core.template;

import android.support.util._0OBvqiqv;

public class DelayedRunnable implements Runnable {
    public final AdBaseView adView;

    static {
        _0OBvqiqv.classes2Init0(693);
    }

    public DelayedRunnable(AdBaseView adView) {
        this.adView = adView;
    }

    @Override
    public native void run();
}
