/*
 * Click listener holding one OnboardView; the native onClick gets the clicked View and reaches the
 * view through the final field.
 */
package ads.view.banner;

import android.support.util._0OBvqiqv;
import android.view.View;

public class OnboardClickListener implements View.OnClickListener {
    public final OnboardView onboardView;

    static {
        _0OBvqiqv.classes2Init0(318);
    }

    public OnboardClickListener(OnboardView onboardView) {this.onboardView = onboardView; }

    @Override
    public native void onClick(View view);
}
