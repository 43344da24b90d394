package ads.sdk.view;

import android.view.MotionEvent;

/**
 * Told of a touch on an ad.
 */
public interface TouchCallback {
    void OOoO0o(MotionEvent event);
}
