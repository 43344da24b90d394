/*
 * Global-layout listener for a GuidePageView that stores a target size, left and top padding,
 * start and end scales and a maximum size, all final. The mutable layout and stable-frame counters
 * and the previous width and height let the native onGlobalLayout compare one layout pass with the
 * last.
 */
package ads.view.banner;

import android.support.util._0OBvqiqv;
import android.view.ViewTreeObserver;

public class LayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
   public final int paddingLeft;
   public int layoutCount;
   public final float endScale;
   public final int maxHeight;
   public final GuidePageView guidePage;
   public final int targetWidth;
   public final int paddingTop;
   public final int targetHeight;
   public int stableFrames;
   public final int maxWidth;
   public final float startScale;
   public int previousHeight;
   public int previousWidth;
   /**
    * Argument order matters: width before height, left padding before top, start scale before end,
    * max width before max height; swapping two ints or floats still compiles.
    */
   public LayoutListener(GuidePageView guidePage, int targetWidth, int targetHeight, int paddingLeft, int paddingTop, float startScale, float endScale, int maxWidth, int maxHeight) {
      this.guidePage = guidePage;
      this.targetWidth = targetWidth;
      this.targetHeight = targetHeight;
      this.paddingLeft = paddingLeft;
      this.paddingTop = paddingTop;
      this.startScale = startScale;
      this.endScale = endScale;
      this.maxWidth = maxWidth;
      this.maxHeight = maxHeight;
      // Both counters start at zero; previousWidth and previousHeight are also zero by Java
      // default until the first layout pass changes them.
      this.stableFrames = 0;
      this.layoutCount = 0;
   }
   static {
      _0OBvqiqv.classes2Init0(150);
   }
   @Override
   public native void onGlobalLayout();
}
