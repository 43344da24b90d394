/*
 * Wraps a NativeAdBridge created at construction and exposes native methods to bind callbacks and
 * containers, attach banner views, and send or read events keyed by int codes.
 */
package ad.sdk.agent;

import ad.banner.core.BannerAdView;

import android.support.util._0OBvqiqv;

import app.ad.nativeview.NativeAdBridge;

public class NativeDispatchProxy {

    public static String TAG = "NativeDispachProxy";
    public static NativeDispatchProxy instance = null;
    public NativeAdBridge nativeProxy = null;

    static {
        _0OBvqiqv.classes2Init0(88);
    }

    public NativeDispatchProxy() {
        // If creating the bridge throws, the stack trace is printed and nativeProxy stays null, so
        // getNativeProxy can then return null.
        try {
            nativeProxy = new NativeAdBridge();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the field of the proxy passed in; a null proxy throws NullPointerException.
     */
    public static NativeAdBridge getNativeProxy(NativeDispatchProxy proxy) {
        return proxy.nativeProxy;
    }

    public native static NativeDispatchProxy getInstance();

    public native void setTag(String str);

    public native boolean bindItem(AdEventCallback callback, AdContainer container);

    public native boolean attachView(BannerAdView config, AdContainer container);

    public native boolean isAttached(AdEventCallback callback);

    public native void dispatchEvent(int event);

    public native Object getDispatchResult(int event);

    public native void setValue(int key, Object value);

    public native void setMode(int mode);

    public native void setFlags(int flags);


}
