/*
 * Handles clicks on an interstitial view by passing each click to native code along with the
 * agent, the caller's callback and a boolean, all fixed when the listener is built. One instance
 * therefore serves one combination of callback and flag.
 */
package ad.bridge;

import ad.sdk.agent.AdEventCallback;

import android.support.util._0OBvqiqv;
import android.view.View;

/**
 * 插屏广告点击监听类
 *
 */
public class PlaqueClickListener implements View.OnClickListener {
    public final PlaqueAgent agent;
    public final AdEventCallback callback;
    public final boolean flag;

    static {
        _0OBvqiqv.classes2Init0(857);
    }

    public PlaqueClickListener(PlaqueAgent agent, AdEventCallback callback, boolean flag) {
        this.agent = agent;
        this.callback = callback;
        this.flag = flag;
    }

    @Override
    public native void onClick(View v);
}
