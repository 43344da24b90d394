/*
 * Download callback for DownloadCache that carries the IntroPageView, ImageTarget and ImageView
 * one download belongs to, so its two native callbacks can reach them. One callback receives two
 * strings and the other a string with a Bitmap.
 */
package ads.view.banner;

import android.graphics.Bitmap;
import android.support.util._0OBvqiqv;
import android.widget.ImageView;

import app.download.cache.DownloadCache;

import com.media.ImageTarget;

public class ImageLoadListener implements DownloadCache.DownloadListener2 {

    public final IntroPageView introPage;
    public final ImageTarget imageTarget;
    public final ImageView imageView;

    /**
     * All three references are final and set only here, so each listener instance stays tied to
     * one page, one target and one image view.
     */
    public ImageLoadListener(IntroPageView introPage, ImageTarget imageTarget, ImageView imageView) {
        this.introPage = introPage;
        this.imageTarget = imageTarget;
        this.imageView = imageView;
    }

    static {
        _0OBvqiqv.classes2Init0(752);
    }

    @Override
    public native void OOoO0o(String p0, String p1);

    @Override
    public native void o0ooO0o0(String p0, Bitmap p1);
}
