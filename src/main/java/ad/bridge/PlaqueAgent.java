/*
 * Manages interstitial ads, keeping loaded ads in a SparseArray keyed by int, two stored touch
 * coordinates, a flag allowing further loads and a flag recording whether an ad was opened. Its
 * entry points and private helpers are native. The numbered access$ methods let the listener
 * classes in this package call the final helpers and read or set downX, downY and adOpened.
 * Coordinates stored through access$102 and access$202 stay on the agent until overwritten, and
 * access$100 and access$200 read them back.
 */
package ad.bridge;

import ad.sdk.agent.AdContainer;
import ad.sdk.agent.AdEventCallback;

import android.support.util._0OBvqiqv;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;

import com.vivo.mobilead.unified.interstitial.UnifiedVivoInterstitialAd;

public class PlaqueAgent {

    /**
     * Public, and access$000 also returns it by reference, so listeners and the agent work on one
     * shared array.
     */
    public SparseArray<UnifiedVivoInterstitialAd> adArray = new SparseArray<>();
    /**
     * Both coordinates start at zero until a caller stores a value.
     */
    public float downX = 0.0F;
    public float downY = 0.0F;
    public boolean canLoad = true;
    public boolean adOpened = false; // 是否打开过广告

    static {
        _0OBvqiqv.classes2Init0(582);
    }

    public static void access$400(PlaqueAgent agent, AdEventCallback param) {
        agent.ooooO0o(param);
    }

    public static boolean access$302(PlaqueAgent agent, boolean adOpened) {
        agent.adOpened = adOpened;
        return adOpened;
    }

    public static void access$600(PlaqueAgent agent) {
        agent.OOooO0();
    }

    public static void access$900(PlaqueAgent agent, AdEventCallback param, boolean flag) {
        agent.o0ooOOoo(param, flag);
    }

    /**
     * Passes the success flag and the three strings to o0O0O0OO unchanged.
     */
    public static void access$1000(PlaqueAgent agent, boolean success, String ecpmId, String adName, String adId) {
        agent.o0O0O0OO(success, ecpmId, adName, adId);
    }

    public static SparseArray access$000(PlaqueAgent agent) {
        return agent.adArray;
    }

    public static void access$700(PlaqueAgent agent) {
        agent.ooooooOO();
    }

    public static void access$500(PlaqueAgent agent, AdEventCallback param) {
        agent.O0OOoooo(param);
    }

    public static void access$800(PlaqueAgent agent) {
        agent.oooOOOO();
    }

    public static float access$202(PlaqueAgent agent, float downY) {
        agent.downY = downY;
        return downY;
    }

    public static float access$100(PlaqueAgent agent) {
        return agent.downX;
    }

    /**
     * Returns whatever String O0OOo0O builds from the ad, the boolean and the callback.
     */
    public static String access$1100(PlaqueAgent agent, UnifiedVivoInterstitialAd ad, boolean useDefault,
                                     AdEventCallback param) {
        return agent.O0OOo0O(ad, useDefault, param);
    }

    public static float access$200(PlaqueAgent agent) {
        return agent.downY;
    }

    public static float access$102(PlaqueAgent agent, float downX) {
        agent.downX = downX;
        return downX;
    }

    /**
     * Hands a MotionEvent together with the callback to ooOOo0o.
     */
    public static void access$1200(PlaqueAgent agent, AdEventCallback param, MotionEvent ev) {
        agent.ooOOo0o(param, ev);
    }

    public static boolean access$300(PlaqueAgent agent) {
        return agent.adOpened;
    }

    public native void O0O0OOo(AdEventCallback param, AdContainer container);

    public final native String O0OOo0O(UnifiedVivoInterstitialAd ad, boolean useDefault, AdEventCallback param);

    public final native void O0OOoooo(AdEventCallback param);

    /**
     * Takes the view and the coordinates as explicit arguments rather than reading the downX and
     * downY fields.
     */
    public final native void OOo0Oo0(View view, float downX, float downY);

    public native void OOo0Ooo(AdEventCallback param);

    public final native void OOooO0();

    public native void OoO0o0(AdEventCallback param);

    public final native void o0O0O0OO(boolean success, String ecpmId, String adName, String adId);

    public final native void o0ooOOoo(AdEventCallback param, boolean flag);

    public native void oOOOOo(AdEventCallback param);

    public final native void ooOOo0o(AdEventCallback param, MotionEvent ev);

    public final native void oooOOOO();

    public final native void ooooO0o(AdEventCallback param);

    public final native void ooooooOO();
}
