/*
 * Click listener holding one OnboardView for its native onClick, which receives the clicked View
 * on each tap.
 */
package ads.view.banner;

import android.support.util._0OBvqiqv;
import android.view.View;

public final class ItemClickListener implements View.OnClickListener {
    public final OnboardView onboardView;

    static {
        _0OBvqiqv.classes2Init0(873);
    }

    public ItemClickListener(OnboardView onboardView) {
        this.onboardView = onboardView;
    }

    @Override
    public final native void onClick(View view);
}
