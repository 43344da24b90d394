/*
 * Download listener that ties an image download to one TemplateAdView and one AdContainer, both
 * fixed at construction. Its two native callbacks receive either two strings or a string with a
 * Bitmap, as DownloadListener2 defines.
 */
package ad.banner.core.template;

import ad.sdk.agent.AdContainer;

import app.download.cache.DownloadCache;

import android.graphics.Bitmap;
import android.support.util._0OBvqiqv;

public class ImageCallback implements DownloadCache.DownloadListener2 {
    public final TemplateAdView templateView;
    public final AdContainer container;

    static {
        _0OBvqiqv.classes2Init0(261);
    }

    public ImageCallback(TemplateAdView templateAdView, AdContainer container) {
        this.templateView = templateAdView;
        this.container = container;
    }

    @Override
    public native void OOoO0o(String p0, String p1);

    @Override
    public native void o0ooO0o0(String p0, Bitmap p1);
}
