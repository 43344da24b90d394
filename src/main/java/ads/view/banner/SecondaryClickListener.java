/*
 * Click handler that keeps its GuidePageView in a final field, set once in the constructor, for
 * the native onClick to use.
 */
package ads.view.banner;

import android.support.util._0OBvqiqv;
import android.view.View;

public class SecondaryClickListener implements View.OnClickListener {
   public final GuidePageView guidePageView;
   public SecondaryClickListener(GuidePageView guidePageView) {
      this.guidePageView = guidePageView;
   }
   static {
      _0OBvqiqv.classes2Init0(259);
   }
   @Override
   public native void onClick(View view);
}
