/*
 * Central ad coordinator that holds one agent per ad format, the pending splash callback and a map
 * of callbacks keyed by string. Its public operations are native. The static access$ methods let
 * other classes reach private fields without widening their visibility: splashParam can be read
 * and replaced, while the splash agent, the template agent and the callback map can only be read
 * through them. The static block runs classes2Init0 and then assigns TAG from a byte array, so TAG
 * is set during class initialisation.
 */
package ad.bridge;

import ad.sdk.agent.AdContainer;
import ad.sdk.agent.AdEventCallback;
import ad.sdk.agent.ParamStore;

import app.crypto.base64.StringDecoder;

import android.support.util._0OBvqiqv;
import android.view.MotionEvent;

import java.util.HashMap;
import java.util.Map;

/**
 * 广告管理类
 */
public class AdManager {
    private static AdManager mInstance;
    public static String TAG;

    private BannerAdManager mVivoAgent;                  //banner广告代理类
    private FloatIconAgent mVivoIconAgent;      //图标广告代理类
    private NativeAdManager mVivoNativeAgent;           //原生广告代理类
    private NativeExpressAdHelper mVivoNativeMAgent;   //模板广告代理
    private PlaqueAgent mVivoPlaqueAgent;          //插屏广告代理类
    private SplashAdManager mVivoSplashAgent;      //开屏广告代理类
    private RewardAdView mVivoVideoAgent;      //激励视频广告代理类

    private AdEventCallback splashParam;
    private final int RESUME = 1;
    private boolean isFirstSplash = true;
    /**
     * access$300 returns this same map object, so changes made by a caller land in the manager's
     * own map.
     */
    private Map<String, AdEventCallback> adParamMap = new HashMap<>();

    static {
        _0OBvqiqv.classes2Init0(139);
        TAG = StringDecoder.decode(new byte[]{-10, -97, -23, -122, -57, -93, -18, -113, -31, -128, -25, -126, -16}, 160);
    }

    public static AdEventCallback access$000(AdManager manager) {
        return manager.splashParam;
    }

    /**
     * Stores the new callback and returns it, so the assignment can be used as an expression.
     */
    public static AdEventCallback access$002(AdManager manager, AdEventCallback splashParam) {
        manager.splashParam = splashParam;
        return splashParam;
    }

    public static SplashAdManager access$100(AdManager manager) {
        return manager.mVivoSplashAgent;
    }

    public static NativeExpressAdHelper access$200(AdManager manager) {
        return manager.mVivoNativeMAgent;
    }

    public static Map access$300(AdManager manager) {
        return manager.adParamMap;
    }

    public static native AdManager getInstance();

    public native void clearTimeOutAd(AdEventCallback param);

    public native void closeAD(AdEventCallback param);

    public native void dispatchTouchEvent(MotionEvent event);

    public native boolean init();

    public native void initSDK(ParamStore paramsObject);

    public native void loadAD(AdEventCallback param);

    public native boolean onBackPressed();

    public native void onDestroy();

    public native void onPause();

    public native void onResume();

    public native void openAD(AdEventCallback param, AdContainer adContainer);

    public native void openSplash(AdEventCallback param, String label);

    /**
     * This overload takes four strings in place of a callback object and a label.
     */
    public native void openSplash(String posId, String toCode, String verbCode, String adName);
}
