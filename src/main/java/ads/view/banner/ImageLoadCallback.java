/*
 * DownloadCache listener with the same two native callbacks as AdImageLoadCallback, but it carries
 * no ItemView, only the OnboardView and the ImageView to fill.
 */
package ads.view.banner;

import android.graphics.Bitmap;
import android.support.util._0OBvqiqv;
import android.widget.ImageView;

import app.download.cache.DownloadCache;

public class ImageLoadCallback implements DownloadCache.DownloadListener2 {
  public final OnboardView onboardView;
  public final ImageView imageView;

  static {
    _0OBvqiqv.classes2Init0(767);
  }

  public ImageLoadCallback(OnboardView onboardView, ImageView imageView)
  {
    this.onboardView = onboardView;
    this.imageView = imageView;
  }

  /**
   * The url arrives with a String message here and with a Bitmap in the other callback, so a
   * handler can tell the two outcomes apart.
   */
  @Override
  public native void OOoO0o(String url, String message);

  @Override
  public native void o0ooO0o0(String url, Bitmap bitmap);
}
