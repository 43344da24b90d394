/*
 * Click handler holding one GuidePageView in a final field, set in the constructor, for its native
 * onClick to read.
 */
package ads.view.banner;

import android.support.util._0OBvqiqv;
import android.view.View;

public class TertiaryClickListener implements View.OnClickListener {
   public final GuidePageView guidePageView;
   public TertiaryClickListener(GuidePageView guidePageView) {
      this.guidePageView = guidePageView;
   }
   static {
      _0OBvqiqv.classes2Init0(746);
   }
   @Override
   public native void onClick(View view);
}
