/*
 * Click handler whose constructor discards the GuidePageView it is given, so no field links this
 * listener to that page.
 */
package ads.view.banner;

import android.support.util._0OBvqiqv;
import android.view.View;

public class QuaternaryClickListener implements View.OnClickListener {
   public QuaternaryClickListener(GuidePageView guidePageView) {
   }
   @Override
   public native void onClick(View view);
   static {
      _0OBvqiqv.classes2Init0(999);
   }
}
