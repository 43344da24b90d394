/*
 * Touch listener for an interstitial that keeps both the agent and a specific View. onTouch is
 * native, and its boolean result tells Android whether the event was consumed.
 */
package ad.bridge;

import android.support.util._0OBvqiqv;
import android.view.MotionEvent;
import android.view.View;

/**
 * 插屏广告动作触摸监听类
 *
 */
public class PlaqueTouchListener implements View.OnTouchListener {
    public final PlaqueAgent agent;
    public final View view;

    static {
        _0OBvqiqv.classes2Init0(853);
    }

    public PlaqueTouchListener(PlaqueAgent agent, View view) {
        this.agent = agent;
        this.view = view;
    }

    @Override
    public native boolean onTouch(View v, MotionEvent event);
}
