package ads.view.banner;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * The card view that HostClickListener and ParentClickListener are bound to.
 */
public class ProfileCardView extends FrameLayout {
    public ProfileCardView(Context context) {
        super(context);
    }
}
