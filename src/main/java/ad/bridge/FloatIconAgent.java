/*
 * Loads, opens, closes and clears float-icon ads. It keeps loaded ads in a SparseArray keyed by
 * int, plus flags for whether an ad was opened and whether another load is allowed. Its public
 * operations are native, and the access$ helpers let listener classes read the array and the
 * opened flag and set both flags. canLoadIconAD starts true and openADed false, so a fresh agent
 * allows a load before anything has been shown.
 */
package ad.bridge;

import ad.sdk.agent.AdContainer;
import ad.sdk.agent.AdEventCallback;

import android.support.util._0OBvqiqv;
import android.util.SparseArray;

import com.vivo.mobilead.unified.icon.UnifiedVivoFloatIconAd;

/**
 * @ClassName: FloatIconAgent
 * @Description: 图标广告代理类
 */
public class FloatIconAgent {

    private static final String TAG = null;
    private boolean openADed;
    private AdEventCallback tADParam;
    private UnifiedVivoFloatIconAd unifiedVivoFloatIconAd;
    private SparseArray<UnifiedVivoFloatIconAd> iconAdArray = new SparseArray<>();
    private boolean canLoadIconAD = true;

    static {
        _0OBvqiqv.classes2Init0(483);
    }

    public static SparseArray access$000(FloatIconAgent agent) {
        return agent.iconAdArray;
    }

    public static boolean access$100(FloatIconAgent agent) {
        return agent.openADed;
    }

    /**
     * Setter that returns the value it stored; access$202 follows the same pattern for
     * canLoadIconAD.
     */
    public static boolean access$102(FloatIconAgent agent, boolean openADed) {
        agent.openADed = openADed;
        return openADed;
    }

    public static boolean access$202(FloatIconAgent agent, boolean canLoadIconAD) {
        agent.canLoadIconAD = canLoadIconAD;
        return canLoadIconAD;
    }

    public native void clearTimeOutAd(AdEventCallback param);

    public native void closeIconAd(AdEventCallback param);

    public native void loadIconAD(AdEventCallback param);

    public native void onDestroy();

    public native void openIconAd(AdEventCallback param, AdContainer container);
}
