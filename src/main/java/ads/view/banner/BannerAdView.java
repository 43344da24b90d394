/*
 * Defines a banner ad view on TemplateAdView that holds the layouts, title view, icon bitmap and
 * ad data it displays. Its layout, logo, readiness and ad-type methods override TemplateAdView and
 * are declared native. Static accessors give callers holding an instance access to the inherited
 * adConfig and closeListener fields and to the icon bitmap. Nested listeners bind click,
 * image-download and app-download callbacks to a view: each keeps the view and widgets passed to
 * its constructor, except BannerClickListener, which keeps nothing.
 */
package ads.view.banner;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.util._0OBvqiqv;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.media.AdMedia;

import ad.sdk.agent.AdContainer;
import ad.banner.core.template.CloseListener;
import ad.banner.core.template.TemplateAdView;
import ad.banner.core.Logger2.AdDownloadCallback;
import app.download.cache.DownloadCache.DownloadListener2;
import app.crypto.base64.StringDecoder;
import android.widget.ImageView;

/**
 * Banner广告视图
 */
public class BannerAdView extends TemplateAdView {
    /**
     * Static, so one value is shared by every BannerAdView, and a write from anywhere changes it
     * for all of them.
     */
    public static int displayDuration = 100;
    public RelativeLayout rootLayout;
    public LinearLayout contentLayout;
    public TextView titleView;
    public Bitmap iconBitmap;
    public AdMedia adData;
    public ViewGroup container;

    static {
        // Runs once when the class is initialized, before any constructor or static accessor of
        // this class is used.
        _0OBvqiqv.classes2Init0(576);
        StringDecoder.decode(new byte[]{}, 241);
    }

    /**
     * Passes the context and ad configuration straight to TemplateAdView; this constructor does
     * not set any of the fields declared in this class.
     */
    public BannerAdView(@NonNull Context context, ad.banner.core.BannerAdView adConfig) {
        super(context, adConfig);
    }

    /**
     * getAdConfig, adConfigOf, readAdConfig and fetchAdConfig all return the same inherited
     * adConfig field, so they can be swapped for one another; passing a null view throws
     * NullPointerException.
     */
    public static ad.banner.core.BannerAdView getAdConfig(BannerAdView bannerAdView) {
        return bannerAdView.adConfig;
    }

    public static ad.banner.core.BannerAdView adConfigOf(BannerAdView bannerAdView) {
        return bannerAdView.adConfig;
    }

    /**
     * Stores the bitmap on the given view and returns that same bitmap, so a caller can assign and
     * use it in one expression.
     */
    public static Bitmap setIconBitmap(BannerAdView bannerAdView, Bitmap bitmap) {
        bannerAdView.iconBitmap = bitmap;
        return bitmap;
    }

    /**
     * getAdListener and adListenerOf both return the view's inherited closeListener and can be
     * swapped for one another.
     */
    public static CloseListener getAdListener(BannerAdView bannerAdView) {
        return bannerAdView.closeListener;
    }

    public static ad.banner.core.BannerAdView readAdConfig(BannerAdView bannerAdView) {
        return bannerAdView.adConfig;
    }

    public static ad.banner.core.BannerAdView fetchAdConfig(BannerAdView bannerAdView) {
        return bannerAdView.adConfig;
    }

    public static Bitmap getIconBitmap(BannerAdView bannerAdView) {
        return bannerAdView.iconBitmap;
    }

    public static CloseListener adListenerOf(BannerAdView bannerAdView) {
        return bannerAdView.closeListener;
    }

    @Override
    public native void OoO0o0(TextView titleView);

    @Override
    public native void initView();

    @Override
    public native void addAdView(View adView);

    @Override
    public native void setLogo(Bitmap logoBitmap);

    @Override
    public native String getAdType();

    @Override
    public native void oooOOo0(AdContainer adContainer, String position);

    @Override
    public native boolean isAdReady();

    @Override
    public native void OOoO0o();

    /**
     * Keeps the view it is built for, so a click can be routed back to that instance.
     */
    public static class ViewClickListener implements View.OnClickListener {
        public final BannerAdView bannerAdView;

        static {
            // Each nested class has its own static initializer. It runs when that nested class is
            // first used, not when BannerAdView is initialized.
            _0OBvqiqv.classes2Init0(668);
        }

        public ViewClickListener(BannerAdView bannerAdView) {
            this.bannerAdView = bannerAdView;
        }

        @Override
        public native void onClick(View view);
    }

    /**
     * Download callback that keeps the owning view and the frame and image views it was created
     * with, so both callback methods can reach them when the load reports back.
     */
    public static class ImageLoadListener implements DownloadListener2 {
        public final BannerAdView bannerAdView;
        public final FrameLayout frameLayout;
        public final ImageView imageView;

        static {
            _0OBvqiqv.classes2Init0(65);
        }

        public ImageLoadListener(BannerAdView bannerAdView, FrameLayout frameLayout, ImageView imageView) {
            this.bannerAdView = bannerAdView;
            this.frameLayout = frameLayout;
            this.imageView = imageView;
        }

        @Override
        public native void OOoO0o(String imagePath, String originalUrl);

        @Override
        public native void o0ooO0o0(String url, Bitmap bitmap);

    }

    public static class BannerClickListener implements View.OnClickListener {
        static {
            _0OBvqiqv.classes2Init0(362);
        }

        /**
         * The view argument is accepted but not stored, so instances hold no reference to any
         * BannerAdView.
         */
        public BannerClickListener(BannerAdView bannerAdView) {
        }

        @Override
        public native void onClick(View view);
    }

    public final native void OOo0Oo0(FrameLayout logoContainer, Bitmap logoBitmap);

    /**
     * Download callback that holds the owning view and one TextView, so its progress, failure,
     * finish and install methods share the same targets.
     */
    public static class AppDownloadListener implements AdDownloadCallback {
        public final BannerAdView bannerAdView;
        public final TextView textView;

        static {
            _0OBvqiqv.classes2Init0(588);
        }

        public AppDownloadListener(BannerAdView bannerAdView, TextView textView) {
            this.bannerAdView = bannerAdView;
            this.textView = textView;
        }

        @Override
        public native void downloadActive(int i);

        @Override
        public native void downloadFailed(int i, String s);

        @Override
        public native void downloadFinished();

        @Override
        public native void appInstalled();
    }
}
