/*
 * Per-view ad state: the ad unit, the owning callback host, a listener, an integer state and a
 * closed flag, with native methods that read or change them. The nested AdListener lists the
 * events delivered to a view's listener: load and refresh, failure and receipt, show, click,
 * visibility and close.
 */
package ad.sdk.agent;

import android.support.util._0OBvqiqv;

/**
 * 广告视图
 */
public class AdView {
    /**
     * A new view has an empty unit, no host, no listener, state -1 and closed set to false, so
     * none of these is set yet.
     */
    public String adUnit = "";
    public AdEventCallback host = null;
    public AdListener listener = null;
    public int state = -1;
    public boolean closed = false;

    static {
        _0OBvqiqv.classes2Init0(679);
    }

    public native void O0oO0O0();

    public native int O0oO0o();

    public native void O0oooO0(AdEventCallback callback);

    public native String OOoO0O();

    public native void OOoO0o();

    public native void OOoOOo0();

    public native void o0OOo();

    public native void o0Oo0(AdInfo adInfo);

    public native void o0o0OOo(AdEventCallback callback);

    public native AdEventCallback o0ooO0o0();

    public native void oo0oO(AdEventCallback callback);

    public native void ooOOOOoo(AdInfo adInfo);

    public native void ooo0Ooo();

    public native void oooOOo0();

    public interface AdListener {
        void onLoaded();
        void onRefresh();
        void onAdFailed(AdInfo error);
        void onAdReceived(AdInfo ad);
        void onClicked();
        void onClose();
        void onShow();
        void onVisibilityChanged(boolean visit);
    }
}
