/*
 * Abstract base FrameLayout for banner ad templates. It takes a BannerAdView, keeps it and its ad
 * parameter in fields, and lets a subclass build its layout through initView. Subclasses supply
 * the ad type, the readiness check, the logo, child view handling and container binding. Click,
 * close-listener and detach handling are native. Fields such as adItems, adViews, logo, animator
 * and expanded are public state for subclasses, and childViews starts as an empty list.
 */
package ad.banner.core.template;

import ad.banner.core.AdViewHolder;
import ad.banner.core.BannerAdView;
import ad.sdk.agent.AdContainer;
import ad.sdk.agent.AdEventCallback;

import android.animation.Animator;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.util._0OBvqiqv;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

public abstract class AdBaseView extends FrameLayout implements AdEventListener {
    public AdViewHolder.ViewParams layoutParams;
    public List<AdEventCallback> adItems;
    public Bitmap logo;
    public List<BannerAdView> adViews;
    public Animator animator;
    public boolean expanded;
    public CloseListener closeListener;
    public List<View> childViews = new ArrayList<>();
    public BannerAdView adConfig;
    public AdEventCallback adParam;

    static {
        _0OBvqiqv.classes2Init0(737);
    }

    public AdBaseView(@NonNull Context context, BannerAdView param) {
        this(context, null, param);
    }

    public AdBaseView(@NonNull Context context, @Nullable AttributeSet attrs, BannerAdView param) {
        this(context, attrs, 0, param);
    }

    /**
     * The shorter constructors all end here with defStyleAttr 0. initView runs inside this super
     * constructor, so field initializers declared in a subclass have not run yet when it is
     * called. It is skipped when param is null or has no ad parameter, which leaves adParam null.
     */
    public AdBaseView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, BannerAdView param) {
        super(context, attrs, defStyleAttr);
        // adConfig is stored even when the ad parameter is missing, so a view can hold a config
        // without having been initialised.
        this.adConfig = param;
        if (param != null && null != param.getADParam()) {
            this.adConfig = param;
            this.adParam = param.getADParam();
            initView();
        }
    }

    public native void O0oO0O0(int p0);

    public abstract String getAdType();

    public native boolean O0oooO0();

    @Override
    public native void OOoO0O(AdContainer p0);

    @Override
    public native void OOoO0o();

    public abstract boolean isAdReady();

    public abstract void o0OOo(AdContainer container);

    public abstract void setLogo(Bitmap adIcon);

    public abstract void initView();

    @Override
    public native void o0ooO0o0(CloseListener p0);

    @Override
    public native void onClick();

    @Override
    public native void onDetachedFromWindow();

    public abstract void oo0oO(AdContainer container);

    public abstract void ooOOOOoo(AdViewHolder holder);

    public abstract void addAdView(View view);

    public abstract void oooOOo0(AdContainer container, String layout);
}
