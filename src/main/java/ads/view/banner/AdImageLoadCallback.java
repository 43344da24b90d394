/*
 * Receives the two outcomes of a DownloadCache image download for one ItemView and passes them to
 * native handlers, which can reach the target ImageView and owning OnboardView through the final
 * fields.
 */
package ads.view.banner;

import android.graphics.Bitmap;
import android.support.util._0OBvqiqv;
import android.widget.ImageView;

import app.download.cache.DownloadCache;

import com.adcontent.ItemView;

public class AdImageLoadCallback implements DownloadCache.DownloadListener2 {
  public final OnboardView onboardView;
  public final ImageView imageView;
  public final ItemView item;

  static {
    _0OBvqiqv.classes2Init0(548);
  }

  public AdImageLoadCallback(OnboardView onboardView, ItemView item, ImageView imageView)
  {
      this.onboardView = onboardView;
    this.item = item;
    this.imageView = imageView;
  }

  /**
   * Both callbacks get the download url, one with a String message and the other with the decoded
   * Bitmap.
   */
  @Override
  public native void OOoO0o(String url, String message);

  @Override
  public native void o0ooO0o0(String url, Bitmap bitmap);
}
