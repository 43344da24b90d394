/*
 * Global-layout listener for a GuidePageView with the same fields and constructor as
 * LayoutListener: a final target size, padding, start and end scales and maximum size, plus
 * counters and the previous width and height that change between passes. Only its static block
 * argument differs, and its layout handling runs in the native onGlobalLayout.
 */
package ads.view.banner;

import android.support.util._0OBvqiqv;
import android.view.ViewTreeObserver;

public class SizeLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
   public final int paddingLeft;
   public int layoutCount;
   public final GuidePageView guidePage;
   public final float endScale;
   public final int maxHeight;
   public final int targetWidth;
   public final int paddingTop;
   public final int targetHeight;
   public int stableFrames;
   public final int maxWidth;
   public final float startScale;
   public int previousHeight;
   public int previousWidth;
   /**
    * Width comes before height, left padding before top, start scale before end, and max width
    * before max height; swapped arguments of one type compile silently.
    */
   public SizeLayoutListener(GuidePageView guidePage, int targetWidth, int targetHeight, int paddingLeft, int paddingTop, float startScale, float endScale, int maxWidth, int maxHeight) {
      this.guidePage = guidePage;
      this.targetWidth = targetWidth;
      this.targetHeight = targetHeight;
      this.paddingLeft = paddingLeft;
      this.paddingTop = paddingTop;
      this.startScale = startScale;
      this.endScale = endScale;
      this.maxWidth = maxWidth;
      this.maxHeight = maxHeight;
      // The counters begin at zero, and the previous size fields default to zero until a layout
      // pass sets them.
      this.stableFrames = 0;
      this.layoutCount = 0;
   }
   static {
      _0OBvqiqv.classes2Init0(211);
   }
   @Override
   public native void onGlobalLayout();
}
