/*
 * Click handler whose constructor ignores the IntroPageView it receives, so its native onClick
 * holds no Java link to that page.
 */
package ads.view.banner;

import android.support.util._0OBvqiqv;
import android.view.View;

public class DefaultClickListener implements View.OnClickListener {
    public DefaultClickListener(IntroPageView introPage) {
    }
    @Override
    public native void onClick(View view);
    static {
        _0OBvqiqv.classes2Init0(658);
    }
}
