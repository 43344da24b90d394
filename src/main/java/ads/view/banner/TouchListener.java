/*
 * Touch handler whose constructor drops the GuidePageView argument; Android treats the boolean
 * from its native onTouch as whether the event was consumed.
 */
package ads.view.banner;

import android.support.util._0OBvqiqv;
import android.view.MotionEvent;
import android.view.View;

public class TouchListener implements View.OnTouchListener {
   public TouchListener(GuidePageView guidePageView) {
   }
   @Override
   public native boolean onTouch(View view, MotionEvent event);
   static {
      _0OBvqiqv.classes2Init0(220);
   }
}
