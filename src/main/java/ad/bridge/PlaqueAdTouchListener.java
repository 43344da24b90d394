package ad.bridge;

import com.vivo.ad.appinfo.AppInfoView;

import android.support.util._0OBvqiqv;
import android.view.MotionEvent;
import android.view.View;

/**
 * 插屏广告触摸监听类
 *
 */
public class PlaqueAdTouchListener implements View.OnTouchListener {
    public final PlaqueAgent agent;
    /**
     * Typed by the SDK's app info view, and stored unchanged alongside the agent.
     */
    public final AppInfoView initializer;

    static {
        _0OBvqiqv.classes2Init0(632);
    }

    public PlaqueAdTouchListener(PlaqueAgent agent, AppInfoView initializer) {
        this.agent = agent;
        this.initializer = initializer;
    }

    /**
     * The return value tells Android whether the touch was consumed.
     */
    @Override
    public native boolean onTouch(View v, MotionEvent event);
}
