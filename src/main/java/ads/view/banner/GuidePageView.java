/*
 * A TemplateAdView subclass whose Java side only stores state: every method besides the
 * constructor is native, covering view setup, readiness checks, logo and corner radius, size
 * parsing, clicks and layout updates. The public fields hold the image views, image target, media
 * URL and containers that those native methods share. The static block runs once, when the class
 * is first loaded, before any instance or native call exists.
 */
package ads.view.banner;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.util._0OBvqiqv;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import ad.banner.core.BannerAdView;
import ad.banner.core.template.TemplateAdView;

import androidx.annotation.NonNull;

import com.media.ImageTarget;

public class GuidePageView extends TemplateAdView {

    public ImageView backgroundImage;
    public ImageView logoImage;
    public ImageView mainImage;
    public String mediaUrl;
    public ImageView closeImage;
    public ImageTarget bannerImageTarget;
    public RelativeLayout rootRelative;
    public ViewGroup container;
    public ImageView iconImage;

    // Registers the native methods of this class
    static {
        _0OBvqiqv.classes2Init0(868);
    }

    /**
     * Only forwards the context and BannerAdView to TemplateAdView; no field is set here, so each
     * field stays null until a native method assigns it.
     */
    public GuidePageView(@NonNull Context context, BannerAdView adView) {
        super(context, adView);
    }

    @Override
    public native void initView();

    @Override
    public native boolean isAdReady();

    @Override
    public native boolean O0oooO0();

    @Override
    public native String getAdType();

    @Override
    public native void addAdView(View view);

    @Override
    public native void OOoO0o();

    @Override
    public native void setLogo(Bitmap bitmap);

    public final native void setCornerRadius(float px);

    /**
     * Both parse methods take a string and return a pair of integers, which suits a width and
     * height or a ratio; the parsing rules and the result on malformed input are decided natively.
     */
    public native Pair<Integer, Integer> parseSize(String value);

    public native Pair<Integer, Integer> parseAspectRatio(String value);

    @Override
    public native void onClick();

    public final native void updateLayout();
}
