/*
 * Click handler bound to one GuidePageView through a final field that its native onClick can read
 * whenever the view is clicked.
 */
package ads.view.banner;

import android.support.util._0OBvqiqv;
import android.view.View;

public class PrimaryClickListener implements View.OnClickListener {
   public final GuidePageView guidePageView;
   public PrimaryClickListener(GuidePageView guidePageView) {
      this.guidePageView = guidePageView;
   }
   static {
      _0OBvqiqv.classes2Init0(707);
   }
   @Override
   public native void onClick(View view);
}
