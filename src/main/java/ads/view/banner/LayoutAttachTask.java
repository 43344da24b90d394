/*
 * Runnable that stores only the RelativeLayout it is given; the OnboardView argument is not kept,
 * so run cannot reach the view through this object.
 */
package ads.view.banner;

import android.support.util._0OBvqiqv;
import android.widget.RelativeLayout;

public class LayoutAttachTask implements Runnable {
    public final RelativeLayout layout;

    static {
        _0OBvqiqv.classes2Init0(987);
    }

    public LayoutAttachTask(OnboardView onboardView, RelativeLayout layout) { this.layout = layout; }

    @Override
    public native void run();
}
