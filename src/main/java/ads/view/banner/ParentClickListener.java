/*
 * Final click handler tied to one ProfileCardView through a final field; unlike the other
 * listeners here, it takes a profile card rather than a page view.
 */
package ads.view.banner;

import android.support.util._0OBvqiqv;
import android.view.View;

public final class ParentClickListener implements View.OnClickListener {
   public final ProfileCardView profileCardView;
   public ParentClickListener(ProfileCardView profileCardView) {
      this.profileCardView = profileCardView;
   }
   static {
      _0OBvqiqv.classes2Init0(189);
   }
   @Override
   public final native void onClick(View view);
}
