/*
 * Click listener bound to one ButtonAdView; its native onClick reaches that view through the final
 * field.
 */
package ads.view.banner;

import android.support.util._0OBvqiqv;
import android.view.View;

public final class PageClickListener implements View.OnClickListener {
    public final ButtonAdView buttonAdView;

    static {
        _0OBvqiqv.classes2Init0(287);
    }

    public PageClickListener(ButtonAdView adView) {
        this.buttonAdView = adView;
    }

    @Override
    public final native void onClick(View view);
}
