/*
 * Click listener holding one ImageTracker, set once in the constructor, for use by its native
 * onClick with the clicked View.
 */
package ads.view.banner;

import android.support.util._0OBvqiqv;
import android.view.View;

public final class PrivacyClickListener implements View.OnClickListener {
    public final ImageTracker imageTracker;

    static {
        _0OBvqiqv.classes2Init0(860);
    }

    public PrivacyClickListener(ImageTracker imageTracker) {
        this.imageTracker = imageTracker;
    }

    @Override
    public final native void onClick(View view);
}
