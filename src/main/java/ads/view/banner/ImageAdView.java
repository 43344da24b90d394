/*
 * Defines an image-only banner ad view on TemplateAdView that keeps its layouts, image and logo
 * views, bitmap, ad data and click listener in private fields. Static accessors let code outside
 * the class set and read the private bitmap and read the inherited closeListener of a given
 * instance. ImageAdLoadListener carries the view, the ad data and the target ImageView into the
 * download callbacks. Layout, logo, readiness, ad type and the private method that takes ad data
 * with a bitmap are native.
 */
package ads.view.banner;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.util._0OBvqiqv;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.media.AdMedia;

import ad.banner.core.template.CloseListener;
import ad.banner.core.BannerAdView;
import ad.banner.core.template.TemplateAdView;
import app.download.cache.DownloadCache.DownloadListener2;

/**
 * Banner Image广告视图
 */
public class ImageAdView extends TemplateAdView {
    /**
     * Holds the simple class name. It is assigned once in the static block, after the
     * classes2Init0 call.
     */
    private static final String TAG;

    private RelativeLayout rootLayout;
    private View contentView;
    private ImageView imageView, logoView;
    private Bitmap bitmap;
    private AdMedia adData;

    private View.OnClickListener clickListener;

    static {
        _0OBvqiqv.classes2Init0(944);
        // getSimpleName gives the name without the package, so the tag reads ImageAdView.
        TAG = ImageAdView.class.getSimpleName();
    }

    public ImageAdView(@NonNull Context context, BannerAdView adConfig) {
        super(context,  adConfig);
    }

    public static String getLogTag() {
        return TAG;
    }

    /**
     * Writes the bitmap to the private field and returns it unchanged, so assignment and use fit
     * in one expression.
     */
    public static Bitmap setBitmap(ImageAdView imageAdView, Bitmap bitmap) {
        imageAdView.bitmap = bitmap;
        return bitmap;
    }

    /**
     * getAdListener and adListenerOf both read the inherited closeListener and can be swapped for
     * one another.
     */
    public static CloseListener getAdListener(ImageAdView imageAdView) {
        return imageAdView.closeListener;
    }

    public static Bitmap getBitmap(ImageAdView imageAdView) {
        return imageAdView.bitmap;
    }

    public static CloseListener adListenerOf(ImageAdView imageAdView) {
        return imageAdView.closeListener;
    }

    public native RelativeLayout ooOOo0o();

    @Override
    public native void initView();

    @Override
    public native void addAdView(View adView);

    @Override
    public native void setLogo(Bitmap logoBitmap);

    // 图片加载监听器
    public static class ImageAdLoadListener implements DownloadListener2 {
        public final ImageAdView imageAdView;
        public final AdMedia adData;
        public final ImageView imageView;

        static {
            _0OBvqiqv.classes2Init0(472);
        }

        /**
         * Captures the ad data passed at creation, so the callbacks use that object even if the
         * view's own adData field is later reassigned.
         */
        public ImageAdLoadListener(ImageAdView imageAdView, AdMedia adData, ImageView imageView) {
            this.imageAdView = imageAdView;
            this.adData = adData;
            this.imageView = imageView;
        }

        @Override
        public native void OOoO0o(String originalUrl, String localFilePath);

        @Override
        public native void o0ooO0o0(String imagePath, Bitmap bitmap);

    }

    @Override
    public native String getAdType();

    private native void OOooO0(AdMedia adData, Bitmap bitmap);

    @Override
    public native void OOoO0o();

    @Override
    public native boolean isAdReady();
}
