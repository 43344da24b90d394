/*
 * Click listener whose constructor ignores the OnboardView it gets, so its native onClick keeps no
 * instance state.
 */
package ads.view.banner;

import android.support.util._0OBvqiqv;
import android.view.View;

public class SkipClickListener implements View.OnClickListener {
	static {
		_0OBvqiqv.classes2Init0(751);
	}

	public SkipClickListener(OnboardView onboardView) {
	}

	@Override
	public native void onClick(View view);
}
