/*
 * A banner ad view built on Logger2 from a context and an AdEventCallback. Its content accessors
 * (title, description, button text, media view) and its setters are native. Taps on a page's links
 * are recorded in Java instead. Each onViewClick call hands one ClickTracker.Event, holding the
 * tapped target and view, to clickTracker.
 */
package ad.banner.core;

import ad.sdk.agent.AdEventCallback;
import ads.sdk.core.view.ClickTracker;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.util._0OBvqiqv;
import android.view.View;

import java.util.List;

public class BannerAdView extends Logger2 {
    static {
        _0OBvqiqv.classes2Init0(672);
    }

    public BannerAdView(Context context, AdEventCallback callback) {
        super(context, callback);
    }

    public native void O0oO0O0(String p0);

    public native void O0oO0o(Bitmap p0);

    public native void O0oooO0(String p0);

    public native Logger2.AdEventListener OOoO0O();

    public native AdEventCallback OOoO0o();

    public native void OOoOOo0(String p0);

    @Override
    public native String getButtonText();

    @Override
    public native String getDesc();

    @Override
    public native View getMediaView();

    @Override
    public native String getTitle();

    public native void o0OOo(String p0);

    public native void o0Oo0(Logger2.GroupRegisterCallback p0);

    public native void o0o0OOo(String p0);

    public native Object o0ooO0o0();

    public native void oo0oO(View p0);

    public native void ooOOOOoo(List<String> p0);

    public native void ooo0Ooo(Logger2.NativeRegisterCallback p0);

    public native void oooOOo0(Object p0);

    /**
     * Final and created with the instance, so every click this banner records goes to the same
     * tracker.
     */
    public final ClickTracker clickTracker = new ClickTracker();

    /**
     * A page view's privacy, permission or introduce link was tapped: the click is kept in
     * clickTracker with its target and view.
     */
    public void onViewClick(ClickTracker.Event.Target target, View view) {
        // A fresh Event is built for each tap, so two taps on the same link reach track as two
        // separate events.
        clickTracker.track(new ClickTracker.Event(target, view));
    }
}
