/*
 * A TemplateAdView subclass for banner ads that keeps references to its text views, bottom bar and
 * FrameLayout container plus int state such as stage and clickCount, and does its layout, image
 * and event work in native methods. Most listener and Runnable classes in this package are built
 * around an OnboardView reference. Clicks on the introduce, privacy and permission areas go
 * through public handlers to private reporters, each calling adConfig.onViewClick with a matching
 * ClickTracker target.
 */
package ads.view.banner;

import ad.sdk.agent.AdContainer;
import ad.sdk.agent.AdEventCallback;
import ad.banner.core.AdViewHolder;
import ad.banner.core.BannerAdView;
import ads.sdk.core.view.ClickTracker;
import ad.banner.core.template.TemplateAdView;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.util._0OBvqiqv;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.adcontent.ItemView;

import java.util.List;

public class OnboardView extends TemplateAdView {
    public TextView hintText;
    public LinearLayout bottomBar;
    public TextView skipText;
    public TextView nextText;
    public TextView footerText;
    public FrameLayout container;

    /**
     * These ints start at 0; of them, only stage and clickCount are read by Java code in this
     * class.
     */
    public int selectedIndex;
    public int progress;
    public int displayMode;
    public int stage;
    public int maxStage;
    public int clickCount;
    public ItemView item;
    /**
     * Stays null until assigned; getCallback returns it as is, so callers must allow for null.
     */
    public Callback2 callback;
    public int lastStage;
    public View introView;
    public TextView titleText;
    public TextView introText;
    public TextView actionText;
    public TextView titleView;
    public TextView summaryText;
    public View contentView;
    public View privacyView;

    static {
        // Runs once when the class is first initialized, so it finishes before any constructor or
        // instance method here executes.
        _0OBvqiqv.classes2Init0(434);
    }

    public OnboardView(@NonNull Context context, @NonNull BannerAdView adView) {
        super(context, adView);
    }

    /**
     * Each static accessor below reads or writes one field of the view passed in and does no null
     * check, so a null view throws NullPointerException.
     */
    public static Bitmap getAdBitmap(OnboardView view) {
        return view.logo;
    }

    public static AdEventCallback getEventCallback(OnboardView view) {
        return view.adParam;
    }

    /**
     * Post-increment returns the old count: with clickCount at 2 the call returns 2 and leaves the
     * field at 3.
     */
    public static int incrementClickCount(OnboardView view) {
        return view.clickCount++;
    }

    /**
     * Like getEventCallback, this and several other differently named accessors return the same
     * adParam field, so they are interchangeable.
     */
    public static AdEventCallback eventCallbackOf(OnboardView view) {
        return view.adParam;
    }

    public static AdEventCallback readEventCallback(OnboardView view) {
        return view.adParam;
    }

    public static AdEventCallback fetchEventCallback(OnboardView view) {
        return view.adParam;
    }

    public static View getContentView(OnboardView view) {
        return view.contentView;
    }

    public static int getStage(OnboardView view) {
        return view.stage;
    }

    public static Callback2 getCallback(OnboardView view) {
        return view.callback;
    }

    public static int getClickCount(OnboardView view) {
        return view.clickCount;
    }

    /**
     * Reports to adConfig with the PRIVACY target. The permission and introduce reporters
     * differ only in the target they pass.
     */
    private void reportPrivacyClick(View view) {
        adConfig.onViewClick(ClickTracker.Event.Target.PRIVACY, view);
    }

    /**
     * Writes the logo field directly, so it bypasses the native setLogo override, and returns the
     * same Bitmap for chaining.
     */
    public static Bitmap setAdBitmap(OnboardView view, Bitmap bitmap) {
        view.logo = bitmap;
        return bitmap;
    }

    private void reportPermissionClick(View view) {
        adConfig.onViewClick(ClickTracker.Event.Target.PERMISSION, view);
    }

    private void reportIntroduceClick(View view) {
        adConfig.onViewClick(ClickTracker.Event.Target.INTRODUCE, view);
    }

    public static AdEventCallback accessEventCallback(OnboardView view) {
        return view.adParam;
    }

    public static View getIntroView(OnboardView view) {
        return view.introView;
    }

    public static AdEventCallback currentEventCallback(OnboardView view) {
        return view.adParam;
    }

    /**
     * Shows that adConfig, the target of the click reporters, is a BannerAdView.
     */
    public static BannerAdView getBannerAdView(OnboardView view) {
        return view.adConfig;
    }

    public static AdEventCallback eventCallbackFor(OnboardView view) {
        return view.adParam;
    }

    public static FrameLayout getContainer(OnboardView view) {
        return view.container;
    }

    @Override
    public native void OOoO0o();

    @Override
    public native void oooOOo0(AdContainer adView, String str);

    public final native void ooOOOO0(ItemView item);

    public final native void O0o0oO0();

    public final native void ooOOoOO(ItemView item, Bitmap bitmap);

    public final native void ooOo0oo(ItemView item, FrameLayout.LayoutParams params);

    public final native void OOo0ooO0();

    public final native void Oo0o0OO();

    @Override
    public native void initView();

    public final native void o0ooO0O0();

    /**
     * Native override; code that must not skip its work should call this instead of setAdBitmap.
     */
    @Override
    public native void setLogo(Bitmap bitmap);

    @Override
    public native void addAdView(View view);

    public native AdViewHolder.ViewParams Ooo0();

    public native List<View> OOOOO0O0();

    @Override
    public native void onClick();

    @Override
    public native void O0oO0O0(int stageIndex);

    public native void o0OO0o(Callback2 callback);

    public final native void o0ooooo0();

    public native TextView OOo0o0o0();

    public native ItemView O0Oo0o();

    @Override
    public native boolean isAdReady();

    @Override
    public native String getAdType();

    /**
     * The three public handlers below are the only callers of the private reporters, each
     * forwarding the clicked View unchanged.
     */
    public void onIntroduceClick(View view) {
        reportIntroduceClick(view);
    }

    public void onPrivacyClick(View view) {
        reportPrivacyClick(view);
    }

    public void onPermissionClick(View view) {
        reportPermissionClick(view);
    }

    /**
     * Maps an AdEventCallback to an int duration; an instance is held in the callback field and
     * returned by getCallback.
     */
    public static interface Callback2 {
        int getDuration(AdEventCallback callback);
    }
}
