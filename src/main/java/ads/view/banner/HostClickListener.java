/*
 * Click listener bound to one ProfileCardView; its native onClick receives the clicked View and
 * reaches the card through the final field set once in the constructor.
 */
package ads.view.banner;

import android.support.util._0OBvqiqv;
import android.view.View;

public final class HostClickListener implements View.OnClickListener {
    public final ProfileCardView profileCardView;

    static {
        _0OBvqiqv.classes2Init0(464);
    }

    public HostClickListener(ProfileCardView profileCardView) {
        this.profileCardView = profileCardView;
    }

    @Override
    public final native void onClick(View view);
}
