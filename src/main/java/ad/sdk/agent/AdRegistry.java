/*
 * Registry that keeps ad listeners in three maps: load listeners keyed by string, event listeners
 * keyed by string, and event listeners keyed by integer id. It is reached through the static
 * accessor, and its instance methods take an AdEventCallback, an ad unit id or an AdInfo. The two
 * nested interfaces define the callbacks a listener receives while an ad loads and for the events
 * that follow.
 */
package ad.sdk.agent;

import ad.banner.core.BannerAdView;
import app.cache.instance.InstanceProvider;

import android.support.util._0OBvqiqv;

import java.util.HashMap;

/**
 * 广告注册管理器
 */
public class AdRegistry extends InstanceProvider {
    /**
     * All three maps are final and created with the registry, so they are never null; only their
     * contents change, and a repeated key replaces the earlier listener.
     */
    public final HashMap<String, AdLoadListener> loadListeners = new HashMap<>();
    public final HashMap<String, AdEventListener> eventListeners = new HashMap<>();
    public final HashMap<Integer, AdEventListener> listenersById = new HashMap<>();

    static {
        _0OBvqiqv.classes2Init0(91);
    }

    /**
     * 广告加载监听器
     */
    public interface AdLoadListener {
        /**
         * Success carries the loaded AdInfo and failure carries only the container, while
         * onLoadEnd takes no arguments.
         */
        void onLoadSuccess(AdEventCallback container, AdInfo ad);
        void onLoadFailed(AdEventCallback container);
        void onLoadEnd();
    }
    
    /**
     * 广告事件监听器
     */
    public interface AdEventListener {
        /**
         * Each event names its container, and only onAdRequested also carries the AdInfo.
         */
        void onAdRequested(AdEventCallback container, AdInfo ad);
        
        void onAdLoaded(AdEventCallback container);
        
        void onAdFailed(AdEventCallback container);
        
        void onAdHidden(AdEventCallback container);
        
        // 点击广告
        void onClicked(AdEventCallback container);
    }

    public static native AdRegistry oooOOo0();

    public native BannerAdView O0oO0O0(String adUnitId);

    public native void O0oO0o(AdEventCallback container);

    public final native void OOoO0O(AdEventCallback container);

    public final native AdLoadListener OOoO0o(AdEventCallback container);

    public native void OOoOOo0(AdEventCallback container);

    public native void o0OOo(AdEventCallback container);

    public native void o0Oo0(AdEventCallback container, AdInfo adInfo);

    public native void o0o0OOo(String adUnitId);

    public final native AdEventListener o0ooO0o0(AdEventCallback container);

    public native void oo0oO(AdEventCallback container);

    public native void ooOOOOoo(AdEventCallback container, AdInfo adInfo);

    public native void ooo0Ooo(AdEventCallback container);
}
