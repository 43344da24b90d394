/*
 * Pre-draw listener tied to one OnboardView and ItemView; Android calls onPreDraw before each draw
 * of the observed tree, and a false return cancels that frame.
 */
package ads.view.banner;

import android.support.util._0OBvqiqv;
import android.view.ViewTreeObserver;

import com.adcontent.ItemView;

public class OnboardPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    public final OnboardView onboardView;
    public final ItemView item;

    static {
        _0OBvqiqv.classes2Init0(901);
    }

    public OnboardPreDrawListener(OnboardView onboardView, ItemView item) {
        this.onboardView = onboardView;
        this.item = item;
    }

    @Override
    public native boolean onPreDraw();
}
