package app.sdk.ads.core.ad.runtime;

import android.view.View;
import android.view.ViewGroup;

public class AdSdkHolder {
    private static final AdSdkHolder INSTANCE = new AdSdkHolder();

    public static AdSdkHolder getInstance() {
        return INSTANCE;
    }

    /** Takes an ad view out of the container that holds it. */
    public void releaseView(View view) {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
