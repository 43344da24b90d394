/*
 * Click handler bound to one IntroPageView, kept in a final field so the native onClick can reach
 * that page when a view is clicked.
 */
package ads.view.banner;

import android.support.util._0OBvqiqv;
import android.view.View;

public class ClickListener implements View.OnClickListener {

    public final IntroPageView introPage;

    public ClickListener(IntroPageView introPage) {
        this.introPage = introPage;
    }

    static {
        _0OBvqiqv.classes2Init0(457);
    }

    @Override
    public native void onClick(View view);
}
