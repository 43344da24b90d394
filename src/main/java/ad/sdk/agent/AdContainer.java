package ad.sdk.agent;

import android.app.Activity;
import android.view.View;

/**
 * Where an ad is shown: the activity and the place its view is added to.
 */
public interface AdContainer {
    Activity getActivity();

    void addADView(View view, String placement);
}
